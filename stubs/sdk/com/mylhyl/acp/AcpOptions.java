/*
 * Stand-in for the Acp permission library (com.mylhyl.acp.AcpOptions), written from this app's
 * calls: new AcpOptions.Builder().setPermissions(...).setDeniedMessage(...).build().
 */
package com.mylhyl.acp;

public class AcpOptions {

    private String[] mPermissions;
    private String mDeniedMessage;

    private AcpOptions(Builder builder) {
        mPermissions = builder.mPermissions;
        mDeniedMessage = builder.mDeniedMessage;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public String getDeniedMessage() {
        return mDeniedMessage;
    }

    public static class Builder {
        private String[] mPermissions = new String[0];
        private String mDeniedMessage;

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        /**
         * Shown to the user (as a toast) when a permission is refused.
         */
        public Builder setDeniedMessage(String deniedMessage) {
            mDeniedMessage = deniedMessage;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
