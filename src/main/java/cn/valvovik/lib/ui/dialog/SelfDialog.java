/*
 * Dialog whose window width follows the screen. Each setContentView resizes the window to the
 * larger of the screen width and 400 pixels, divided by a ratio. Height wraps the content, and
 * placement comes from getGravity, which subclasses may override.
 */
package cn.valvovik.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.valvovik.lib.R;

/**
 * 自定dialog
 */
public class SelfDialog extends Dialog {

  private static final int DEFAULT_WIDTH = 400;
  private Context mContext;
  private View mContentView;
  private float mRatio = 1.2f;

  public SelfDialog(Context context, int resource) {
    super(context, resource);
    mContext = context;
  }

  public SelfDialog(Context context) {
    this(context, R.style.self_dialog);
  }

  /**
   * The ratio is stored before setContentView because the width is computed there.
   */
  public void setContentView(View view, float ratio) {
    mRatio = ratio;
    setContentView(view);

  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    mContentView = view;
    Window dialogWindow = getWindow();
    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;  // 获取屏幕的宽
    int defaultWidth = DEFAULT_WIDTH;
    // A 1080-pixel screen with ratio 1.2 gives 900. A 320-pixel screen falls back to 400, which
    // gives 333.
    if (DEFAULT_WIDTH <= screenWidth) {
      defaultWidth = screenWidth;
    }
    layoutParams.width = (int) (defaultWidth / mRatio);
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = getGravity();
    dialogWindow.setAttributes(layoutParams);
  }

  public View getContentView() {
    return mContentView;
  }

  protected int getGravity() {
    return Gravity.CENTER;
  }

}
