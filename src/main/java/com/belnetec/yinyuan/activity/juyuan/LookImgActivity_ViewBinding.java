/*
 * Connects a LookImgActivity to its layout views. The constructor finds the back icon, its root
 * container and the zoomable image by id, casts each to its field type and stores it on the
 * activity. The back icon and the root container get debouncing click listeners that forward to
 * target.onClick. unbind clears all three fields and both listeners, and throws if the bindings
 * were already cleared.
 */
package com.belnetec.yinyuan.activity.juyuan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.widget.juyuan.ZoomImageView;

public class LookImgActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null value here marks the binding as released.
   */
  public LookImgActivity target;

  public View viewBackImg;

  public View viewBackImgrootview;

  /**
   * Must run on the UI thread; a missing id or a view of the wrong type throws immediately, and
   * the error message is built from the description string.
   */
  @UiThread
  public LookImgActivity_ViewBinding(final LookImgActivity target, View source) {
    this.target = target;

    View view;
    // The untyped view is kept so its listener can be removed later, independently of the activity
    // field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image view gets no listener here; LookImgActivity attaches its own tap handler to it.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ZoomImageView.class);
    view = Utils.findRequiredView(source, R.id.back_imgrootview, "field 'backImgrootview' and method 'onClick'");
    target.backImgrootview = Utils.castView(view, R.id.back_imgrootview, "field 'backImgrootview'", LinearLayout.class);
    viewBackImgrootview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest turns a second unbind into the exception above.
    this.target = null;

    target.backImg = null;
    target.imgView = null;
    target.backImgrootview = null;

    // Detached through the saved references because the activity fields are already null at this
    // point.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBackImgrootview.setOnClickListener(null);
    viewBackImgrootview = null;
  }
}
