/*
 * Connects IndexFragment's view fields and click handlers to views looked up in a layout source
 * through a ButterKnife Finder, and later undoes that wiring. bind passes the work to
 * InnerUnbinder. Its constructor finds each required view, stores it on the target fragment, and
 * for clickable views attaches a debouncing listener that forwards to one of the fragment's
 * handlers. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind runs once after construction: it nulls the fragment's view fields, clears the
 * listeners, and drops the target.
 */
package com.alrilia.ylx.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

/**
 * Binder for IndexFragment or a subclass. All the lookup and listener work happens when the
 * returned unbinder is constructed.
 */
public class  IndexFragment$$ViewBinder<T extends IndexFragment> implements ViewBinder<T> {
  /**
   * The caller must keep the returned Unbinder and call unbind when the fragment's views go away,
   * or the listeners stay attached.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every view that received a listener, from construction until unbind.
   */
  protected static class InnerUnbinder<T extends IndexFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind then sets it to null and checks it to reject
     * a second call.
     */
    protected T target;

    /**
     * Each of these View fields keeps one view that was given a click listener in the constructor,
     * so unbind can remove that listener without another lookup.
     */
    private View view2131624477;

    private View view2131624478;

    private View view2131624479;

    private View view2131624480;

    private View view2131624537;

    private View view2131623989;

    private View view2131624536;

    private View view2131624545;

    private View view2131624548;

    private View view2131624554;

    private View view2131624551;

    private View view2131624557;

    private View view2131624560;

    private View view2131624533;

    private View view2131624532;

    private View view2131624544;

    private View view2131624531;

    private View view2131624562;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups fail with an error message built from the description string when the
      // id is absent from the source, so a layout change that drops one of these ids breaks
      // binding at once.
      target.sdLayout = finder.findRequiredViewAsType(source, R.id.sd_layout, "field 'sdLayout'", LinearLayout.class);
      target.quickNavImage0 = finder.findRequiredViewAsType(source, R.id.quick_nav_image_0, "field 'quickNavImage0'", ImageView.class);
      target.quickNavImage1 = finder.findRequiredViewAsType(source, R.id.quick_nav_image_1, "field 'quickNavImage1'", ImageView.class);
      target.quickNavTitle0 = finder.findRequiredViewAsType(source, R.id.quick_nav_title_0, "field 'quickNavTitle0'", CustomTypefaceTextView.class);
      target.quickNavTitle1 = finder.findRequiredViewAsType(source, R.id.quick_nav_title_1, "field 'quickNavTitle1'", CustomTypefaceTextView.class);
      target.quickNavDescribe0 = finder.findRequiredViewAsType(source, R.id.quick_nav_describe_0, "field 'quickNavDescribe0'", CustomTypefaceTextView.class);
      target.quickNavDescribe1 = finder.findRequiredViewAsType(source, R.id.quick_nav_describe_1, "field 'quickNavDescribe1'", CustomTypefaceTextView.class);
      target.xrlbbj = finder.findRequiredViewAsType(source, R.id.fr_xrlb_bj, "field 'xrlbbj'", FrameLayout.class);
      target.xrlbclose = finder.findRequiredViewAsType(source, R.id.fr_xrlb_close, "field 'xrlbclose'", ImageView.class);
      // A view that is both a field and a click target is found once as a plain View. It is then
      // cast to the field's type, remembered for unbind, and given its listener.
      View view = finder.findRequiredView(source, R.id.ivNewItem1, "field 'ivNewItem1' and method 'onClick'");
      target.ivNewItem1 = finder.castView(view, R.id.ivNewItem1, "field 'ivNewItem1'");
      view2131624477 = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
      // runs target.onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvNewItem1, "field 'tvNewItem1' and method 'onClick'");
      target.tvNewItem1 = finder.castView(view, R.id.tvNewItem1, "field 'tvNewItem1'");
      view2131624478 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ivNewItem2, "field 'ivNewItem2' and method 'onClick'");
      target.ivNewItem2 = finder.castView(view, R.id.ivNewItem2, "field 'ivNewItem2'");
      view2131624479 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvNewItem2, "field 'tvNewItem2' and method 'onClick'");
      target.tvNewItem2 = finder.castView(view, R.id.tvNewItem2, "field 'tvNewItem2'");
      view2131624480 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // ggLayout is a plain View, so it is bound without a type cast.
      target.ggLayout = finder.findRequiredView(source, R.id.gg_layout, "field 'ggLayout'");
      target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
      view = finder.findRequiredView(source, R.id.kstw, "field 'leftLayout' and method 'onClick'");
      target.leftLayout = finder.castView(view, R.id.kstw, "field 'leftLayout'");
      view2131624537 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.right, "field 'rightLayout' and method 'onClick'");
      target.rightLayout = finder.castView(view, R.id.right, "field 'rightLayout'");
      view2131623989 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rmLayout = finder.findRequiredViewAsType(source, R.id.rm_layout, "field 'rmLayout'", LinearLayout.class);
      // close_gg has no field and calls the no-argument onClick, the overload that hides the
      // notice bar, not onClick(View).
      view = finder.findRequiredView(source, R.id.close_gg, "method 'onClick'");
      view2131624536 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      // The five master slots all go to onMasterClick, which picks a list index from the clicked
      // view's id.
      view = finder.findRequiredView(source, R.id.zero_master_click, "method 'onMasterClick'");
      view2131624545 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.one_master_click, "method 'onMasterClick'");
      view2131624548 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.two_master_click, "method 'onMasterClick'");
      view2131624554 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.three_master_click, "method 'onMasterClick'");
      view2131624551 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.four_master_click, "method 'onMasterClick'");
      view2131624557 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.yhsd_go_list, "method 'onClick'");
      view2131624560 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sign_btn, "method 'onClick'");
      view2131624533 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.main_search, "method 'onClick'");
      view2131624532 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These last three handlers take no argument, so the clicked view is not forwarded.
      view = finder.findRequiredView(source, R.id.look_more_master, "method 'onLookMoreMaster'");
      view2131624544 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLookMoreMaster();
        }
      });
      view = finder.findRequiredView(source, R.id.left_logo, "method 'onLeftLogo'");
      view2131624531 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLeftLogo();
        }
      });
      view = finder.findRequiredView(source, R.id.look_rm, "method 'onLookRM'");
      view2131624562 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLookRM();
        }
      });
    }

    /**
     * Must be called at most once, after construction.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of touching views that were
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields removes the fragment's references into the view hierarchy, so the
      // views can be collected while the fragment lives on.
      target.sdLayout = null;
      target.quickNavImage0 = null;
      target.quickNavImage1 = null;
      target.quickNavTitle0 = null;
      target.quickNavTitle1 = null;
      target.quickNavDescribe0 = null;
      target.quickNavDescribe1 = null;
      target.xrlbbj = null;
      target.xrlbclose = null;
      target.ivNewItem1 = null;
      target.tvNewItem1 = null;
      target.ivNewItem2 = null;
      target.tvNewItem2 = null;
      target.ggLayout = null;
      target.viewFlipper = null;
      target.leftLayout = null;
      target.rightLayout = null;
      target.rmLayout = null;

      // Each listener captures the target. Removing it before nulling the field breaks the
      // reference from the view back to the fragment.
      view2131624477.setOnClickListener(null);
      view2131624477 = null;
      view2131624478.setOnClickListener(null);
      view2131624478 = null;
      view2131624479.setOnClickListener(null);
      view2131624479 = null;
      view2131624480.setOnClickListener(null);
      view2131624480 = null;
      view2131624537.setOnClickListener(null);
      view2131624537 = null;
      view2131623989.setOnClickListener(null);
      view2131623989 = null;
      view2131624536.setOnClickListener(null);
      view2131624536 = null;
      view2131624545.setOnClickListener(null);
      view2131624545 = null;
      view2131624548.setOnClickListener(null);
      view2131624548 = null;
      view2131624554.setOnClickListener(null);
      view2131624554 = null;
      view2131624551.setOnClickListener(null);
      view2131624551 = null;
      view2131624557.setOnClickListener(null);
      view2131624557 = null;
      view2131624560.setOnClickListener(null);
      view2131624560 = null;
      view2131624533.setOnClickListener(null);
      view2131624533 = null;
      view2131624532.setOnClickListener(null);
      view2131624532 = null;
      view2131624544.setOnClickListener(null);
      view2131624544 = null;
      view2131624531.setOnClickListener(null);
      view2131624531 = null;
      view2131624562.setOnClickListener(null);
      view2131624562 = null;

      // Marks the bindings as cleared for the check at the top of this method.
      this.target = null;
    }
  }
}
