/*
 * Abstract base that hosts a subclass's content below a Toolbar used as the support action bar.
 * onCreate inflates the shared layout and wires the Toolbar, then takes the view from initContent
 * and stretches it to fill the container. Menu contents are left to initMenu.
 */
package cn.valvovik.lib.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import cn.valvovik.lib.R;

/**
 * 有标题栏的Activity抽象类 如右上的按钮 左上的按钮 等
 */
public abstract class LibNavigationActivity extends LibBaseActivity implements Toolbar.OnMenuItemClickListener {

  private Toolbar mTitleBar;
  private LinearLayout mContainerLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set first, because initActionBar and the container lookup both find views
    // inside it.
    setContentView(R.layout.activity_navigate);
    initActionBar();

    mContainerLayout = findViewById(R.id.content);
    View contentView = initContent();
    mContainerLayout.addView(contentView);

    // The cast holds because addView gives the child LinearLayout parameters when it has none or
    // has another type.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView
        .getLayoutParams();
    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
    contentView.setLayoutParams(layoutParams);
  }

  /***
   * 初始化之后的内容
   */
  protected abstract View initContent();

  private void initActionBar() {
    mTitleBar = findViewById(R.id.title_bar);
    setSupportActionBar(mTitleBar);
    mTitleBar.setOnMenuItemClickListener(this);
  }

  /**
   * 添加返回按钮
   *
   * @param iconResId icon
   * @param listener 回调
   */
  protected void addBackButton(int iconResId, View.OnClickListener listener) {
    // Call only after onCreate: getSupportActionBar returns null until initActionBar has run.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mTitleBar.setNavigationIcon(iconResId);
    mTitleBar.setNavigationOnClickListener(listener);
  }

  protected void setActivityTitle(String title) {
    getSupportActionBar().setTitle(title);
  }

  /**
   * 初始化页面自带的菜单
   *
   * @param menu 菜单项
   * @return boolean
   */
  protected abstract boolean initMenu(Menu menu);

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning false keeps the menu hidden. Item clicks reach onMenuItemClick through the
    // listener set in initActionBar.
    if (initMenu(menu)) {
      mTitleBar.setOnCreateContextMenuListener(this);
      return true;
    }
    return false;
  }

}
