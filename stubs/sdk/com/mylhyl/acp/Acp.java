/*
 * Stand-in for the Acp permission library (com.mylhyl.acp.Acp), written from this app's calls:
 * Acp.getInstance(context).request(options, listener). It checks each permission with
 * ContextCompat.checkSelfPermission. If all are held, onGranted runs at once. Otherwise a headless
 * android.app.Fragment added to the context, an Activity at every caller, asks for the missing
 * ones (no manifest entry needed) and reports onGranted, or onDenied with the refused permissions
 * after showing the denied message as a toast.
 */
package com.mylhyl.acp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private static final String FRAGMENT_TAG = "com.mylhyl.acp.request";
    private static int sNextRequest = 0;

    private Context mContext;

    private Acp(Context context) {
        mContext = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = missing.toArray(new String[missing.size()]);
        fragment.mOptions = options;
        fragment.mListener = listener;
        ((Activity) mContext).getFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG + (sNextRequest++))
                .commitAllowingStateLoss();
    }

    private static void showDeniedMessage(Context context, AcpOptions options) {
        if (!TextUtils.isEmpty(options.getDeniedMessage())) {
            Toast.makeText(context, options.getDeniedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the permissions once it is attached, hands the answer to the listener and removes
     * itself. Recreated without a listener (after a configuration change) it just removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4163;

        String[] mPermissions;
        AcpOptions mOptions;
        AcpListener mListener;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mListener == null) {
                remove();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mListener == null) {
                return;
            }
            List<String> denied = new ArrayList<String>();
            for (int i = 0; i < mPermissions.length; i++) {
                // An empty answer (the request was interrupted) counts as refused.
                boolean granted = false;
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (mPermissions[i].equals(permissions[j])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                if (!granted) {
                    denied.add(mPermissions[i]);
                }
            }
            AcpListener listener = mListener;
            mListener = null;
            Context context = getActivity();
            remove();
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                if (context != null) {
                    showDeniedMessage(context, mOptions);
                }
                listener.onDenied(denied);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
