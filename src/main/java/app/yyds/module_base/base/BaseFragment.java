/*
 * Fragment base that calls lazyLoad each time a ViewPager reports the page visible, and lends
 * subclasses one reusable progress dialog.
 */
package app.yyds.module_base.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * 懒加载的 Fragment 基类：页面可见时调用 lazyLoad()，并带一个加载框。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 当前页面是否可见（ViewPager 通过 setUserVisibleHint 告知）
     */
    protected boolean isVisible;

    private Dialog mLoadingDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set before lazyLoad so subclasses can check it there; lazyLoad runs on every show,
        // possibly before the view exists.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    public void showLoading(Activity activity) {
        // Skipped for a null or finishing activity, where showing a dialog can throw.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Created with the first activity passed in and reused after that, even when a later call
        // passes another activity.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(activity);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(activity));
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
