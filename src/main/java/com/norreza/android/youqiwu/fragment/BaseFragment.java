/*
 * Gives fragments a layout that is built once and reused each time the view is recreated, plus a
 * shared loading dialog. onCreateView calls the subclass hooks in the order createView, initData,
 * initView only on the first pass, so a subclass can build data such as an adapter before initView
 * attaches it. The fragment's hash code is kept as a network tag, and onDestroy closes the dialog
 * and then cancels requests under that tag.
 */
package com.norreza.android.youqiwu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.widget.Progress_Dialog;

/**
 * 基类fragment
 */

public abstract class BaseFragment extends Fragment {

    private View baseLayout;
    private int hashCode;

    private Progress_Dialog progressDialog;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData(Bundle savedInstanceBundle);

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so that onDestroy cancels with the same value used to tag this fragment's
        // requests.
        hashCode = this.hashCode();
        if (baseLayout == null) {
            baseLayout = createView(inflater, container);
            initData(savedInstanceState);
            initView(baseLayout);
        } else {
            // 复用已创建的布局，先从原父布局中移除
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
        }
        return baseLayout;

    }

    @Override
    public void onDestroy() {
        // Closes the dialog before the fragment goes away; any exception from dismissing is
        // swallowed, so super.onDestroy still runs.
        dissprogressDialog();
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(hashCode);
    }

    /**
     * 网络加载进度条
     */
    public void showLoadingProgressDialog() {
        // A null literal selects the String overload, which then shows the default loading text.
        showProgressDialog(null);
    }
    public void showLoadingProgressDialog(String dmessage) {
        showProgressDialog(dmessage);
    }
    public void showLoadingProgressDialog(int dmessage) {
        showProgressDialog(dmessage);
    }

    /**
     * The dialog is created lazily with the current activity and then reused; a null message, or a
     * resource id of 0 in the int version, falls back to R.string.loading_value.
     */
    public void showProgressDialog(String dmessage) {
        if(progressDialog == null) {
            progressDialog = new Progress_Dialog(getActivity());
        }
        if(dmessage == null)
            progressDialog.setMessage(getString(R.string.loading_value));
        else
            progressDialog.setMessage(dmessage);
        progressDialog.show();
    }
    public void showProgressDialog(int resId) {
        if(progressDialog == null) {
            progressDialog = new Progress_Dialog(getActivity());
        }
        if(resId == 0)
            progressDialog.setMessage(getString(R.string.loading_value));
        else
            progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }
    public void dissprogressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
