package g.c.a;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

/**
 * 基础界面：布局、状态栏、初始化与业务启动
 */
public abstract class a extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(P1());
        T1(true);
        E1();
        W1();
    }

    /**
     * 布局id
     */
    protected abstract int P1();

    /**
     * 初始化之前的准备
     */
    protected void E1() {
    }

    /**
     * 导航栏处理，false时隐藏导航栏
     */
    protected void T1(boolean isVisibleHideNavigationBar) {
        if (!isVisibleHideNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 开始业务
     */
    protected void W1() {
    }

    public FragmentManager T0() {
        return getFragmentManager();
    }

    public String K1() {
        return getClass().getSimpleName();
    }

    public Activity S1() {
        return this;
    }
}
