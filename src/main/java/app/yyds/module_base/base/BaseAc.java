/*
 * Subclasses build their views in initViews before initEvents wires listeners, and learn a
 * permission outcome through two overridable hooks. The hooks are called either at once or later
 * from onRequestPermissionsResult.
 */
package app.yyds.module_base.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：onCreate 里先 initViews 再 initEvents，并统一处理权限申请。
 */
public abstract class BaseAc extends AppCompatActivity {

    /**
     * Marks this class's own requests; results with any other code go to super only.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initEvents attaches listeners to them, so this order must hold.
        // Neither call happens before super.onCreate.
        initViews();
        initEvents();
    }

    public abstract void initViews();

    public abstract void initEvents();

    /**
     * 只申请还没授予的权限；都已授予时直接回调 getPermissionSuccess。
     */
    public void requestPermissions(String[] permissions) {
        // Collects only permissions not yet granted. For example, asking for camera and storage
        // with camera already granted requests storage alone, and an empty array calls success at
        // once.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            getPermissionSuccess();
            return;
        }
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // 被取消（结果为空）或有一个被拒绝都算失败
        if (grantResults.length == 0) {
            getPermissionFailured();
            return;
        }
        // A single denial fails the whole request, even if the others were granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                getPermissionFailured();
                return;
            }
        }
        getPermissionSuccess();
    }

    /**
     * 权限全部授予
     */
    public void getPermissionSuccess() {
    }

    /**
     * 有权限被拒绝
     */
    public void getPermissionFailured() {
    }
}
