/*
 * Connects a MineFragment to its inflated views and later disconnects it. bind creates an
 * InnerUnbinder whose constructor looks up each view by id in the source, stores it into the
 * fragment's field with the expected type, and attaches click listeners that forward to the
 * fragment's onClick or onOrderClick. The binder keeps its own reference to every view that gets a
 * listener, because five of them have no fragment field, so unbind can clear each listener later.
 * unbind must follow bind exactly once; a second call throws.
 */
package com.alrilia.ylx.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

/**
 * Generic over MineFragment and its subclasses, so one binder serves any of them; it holds no
 * state itself, since everything it binds lives in the InnerUnbinder it returns.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * All lookups run eagerly inside the InnerUnbinder constructor, so a missing view or a wrong
   * type fails here, before the fragment touches any field; the returned Unbinder is the only
   * handle for undoing the binding.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the sixteen views that got listeners between bind and unbind;
   * target also serves as the "still bound" flag, set in the constructor and nulled at the end of
   * unbind.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * Each viewNNN field keeps one view that received a click listener so unbind can detach it;
     * the matching assignment in the constructor shows which view each field holds.
     */
    private View view2131624833;

    private View view2131624841;

    private View view2131624839;

    private View view2131624851;

    private View view2131624848;

    private View view2131624858;

    private View view2131624852;

    private View view2131624856;

    private View view2131624857;

    private View view2131624854;

    private View view2131624859;

    private View view2131624844;

    private View view2131624850;

    private View view2131624849;

    private View view2131624834;

    private View view2131624837;

    /**
     * Each listener block follows the same order: findRequiredView fetches the view and puts the
     * quoted field and method text into its error if the id is absent, castView checks the type
     * for the field, the view is saved, and the listener is attached. target is final so the
     * anonymous listeners can capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for every lookup that needs a listener; its value is copied into
      // the matching field before the next lookup overwrites it.
      View view;
      // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
      // check in one call, so they need neither the scratch variable nor a saved field.
      target.blurImg = finder.findRequiredViewAsType(source, R.id.blur_img, "field 'blurImg'", ImageView.class);
      view = finder.findRequiredView(source, R.id.mine_header_image, "field 'mineHeaderImage' and method 'onClick'");
      target.mineHeaderImage = (ImageView) finder.castView(view, R.id.mine_header_image, "field 'mineHeaderImage'");
      view2131624833 = view;
      // DebouncingOnClickListener passes only the first of rapidly repeated clicks on to doClick,
      // so a quick double tap reaches the fragment once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mineTrueName = finder.findRequiredViewAsType(source, R.id.mine_true_name, "field 'mineTrueName'", CustomTypefaceTextView.class);
      target.minePhone = finder.findRequiredViewAsType(source, R.id.mine_phone, "field 'minePhone'", CustomTypefaceTextView.class);
      target.mineMyScore = finder.findRequiredViewAsType(source, R.id.mine_my_score, "field 'mineMyScore'", CustomTypefaceTextView.class);
      target.mineMyDdTvNum = finder.findRequiredViewAsType(source, R.id.mine_my_dd_tv_num, "field 'mineMyDdTvNum'", CustomTypefaceTextView.class);
      // mine_my_dd_layout routes to onOrderClick instead of onClick; that method picks a tab from
      // the view id, and this id lands in its default case.
      view = finder.findRequiredView(source, R.id.mine_my_dd_layout, "field 'mineMyDdLayout' and method 'onOrderClick'");
      target.mineMyDdLayout = (LinearLayout) finder.castView(view, R.id.mine_my_dd_layout, "field 'mineMyDdLayout'");
      view2131624841 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOrderClick(p0);
        }
      });
      target.mineMyYeTvNum = finder.findRequiredViewAsType(source, R.id.mine_my_ye_tv_num, "field 'mineMyYeTvNum'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.mine_ye_layout, "field 'mineYeLayout' and method 'onClick'");
      target.mineYeLayout = (LinearLayout) finder.castView(view, R.id.mine_ye_layout, "field 'mineYeLayout'");
      view2131624839 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mineYhqTvNum = finder.findRequiredViewAsType(source, R.id.mine_yhq_tv_num, "field 'mineYhqTvNum'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.mine_yhq_layout, "field 'mineYhqLayout' and method 'onClick'");
      target.mineYhqLayout = (FrameLayout) finder.castView(view, R.id.mine_yhq_layout, "field 'mineYhqLayout'");
      view2131624851 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mine_my_tz, "field 'mineMyTz' and method 'onClick'");
      target.mineMyTz = (LinearLayout) finder.castView(view, R.id.mine_my_tz, "field 'mineMyTz'");
      view2131624848 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mine_my_yi_class_layout, "field 'mineMyYiClassLayout' and method 'onClick'");
      target.mineMyYiClassLayout = (FrameLayout) finder.castView(view, R.id.mine_my_yi_class_layout, "field 'mineMyYiClassLayout'");
      view2131624858 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mineMyDsInText = finder.findRequiredViewAsType(source, R.id.mine_my_ds_in_text, "field 'mineMyDsInText'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.mine_my_ds_in, "field 'mineMyDsIn' and method 'onClick'");
      target.mineMyDsIn = (FrameLayout) finder.castView(view, R.id.mine_my_ds_in, "field 'mineMyDsIn'");
      view2131624852 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mine_my_share, "field 'mineMyShare' and method 'onClick'");
      target.mineMyShare = (FrameLayout) finder.castView(view, R.id.mine_my_share, "field 'mineMyShare'");
      view2131624856 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mine_my_ds_say, "field 'mineMyDsSay' and method 'onClick'");
      target.mineMyDsSay = (FrameLayout) finder.castView(view, R.id.mine_my_ds_say, "field 'mineMyDsSay'");
      view2131624857 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // appTj and mineVip are wired unconditionally even though setData may set them to GONE; a
      // view that is gone receives no clicks, so the listener simply stays idle.
      view = finder.findRequiredView(source, R.id.app_tj, "field 'appTj' and method 'onClick'");
      target.appTj = (FrameLayout) finder.castView(view, R.id.app_tj, "field 'appTj'");
      view2131624854 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvVip = finder.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.mine_vip, "field 'mineVip' and method 'onClick'");
      target.mineVip = (FrameLayout) finder.castView(view, R.id.mine_vip, "field 'mineVip'");
      view2131624859 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.appTjTv = finder.findRequiredViewAsType(source, R.id.app_tj_tv, "field 'appTjTv'", CustomTypefaceTextView.class);
      // From here on the views have a click handler but no fragment field, so the description
      // names only the method and there is no castView step; the saved field is the only reference
      // to each. ywc goes to onOrderClick, where it selects position 2.
      view = finder.findRequiredView(source, R.id.ywc, "method 'onOrderClick'");
      view2131624844 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOrderClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mine_my_gz_layout, "method 'onClick'");
      view2131624850 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mine_my_sc_layout, "method 'onClick'");
      view2131624849 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_my_info_update, "method 'onClick'");
      view2131624834 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mine_my_score_layout, "method 'onClick'");
      view2131624837 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Reverses the constructor. It first nulls every fragment field so the fragment no longer
     * holds the view tree. It then removes each listener, whose anonymous class holds the
     * fragment, and drops the binder's own view references.
     */
    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run; repeating it throws here rather than calling
      // setOnClickListener on view fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.blurImg = null;
      target.mineHeaderImage = null;
      target.mineTrueName = null;
      target.minePhone = null;
      target.mineMyScore = null;
      target.mineMyDdTvNum = null;
      target.mineMyDdLayout = null;
      target.mineMyYeTvNum = null;
      target.mineYeLayout = null;
      target.mineYhqTvNum = null;
      target.mineYhqLayout = null;
      target.mineMyTz = null;
      target.mineMyYiClassLayout = null;
      target.mineMyDsInText = null;
      target.mineMyDsIn = null;
      target.mineMyShare = null;
      target.mineMyDsSay = null;
      target.appTj = null;
      target.tvVip = null;
      target.mineVip = null;
      target.appTjTv = null;

      // Listener removal goes through the saved views, not the target fields nulled just above,
      // and so also reaches the five views that never had a field.
      view2131624833.setOnClickListener(null);
      view2131624833 = null;
      view2131624841.setOnClickListener(null);
      view2131624841 = null;
      view2131624839.setOnClickListener(null);
      view2131624839 = null;
      view2131624851.setOnClickListener(null);
      view2131624851 = null;
      view2131624848.setOnClickListener(null);
      view2131624848 = null;
      view2131624858.setOnClickListener(null);
      view2131624858 = null;
      view2131624852.setOnClickListener(null);
      view2131624852 = null;
      view2131624856.setOnClickListener(null);
      view2131624856 = null;
      view2131624857.setOnClickListener(null);
      view2131624857 = null;
      view2131624854.setOnClickListener(null);
      view2131624854 = null;
      view2131624859.setOnClickListener(null);
      view2131624859 = null;
      view2131624844.setOnClickListener(null);
      view2131624844 = null;
      view2131624850.setOnClickListener(null);
      view2131624850 = null;
      view2131624849.setOnClickListener(null);
      view2131624849 = null;
      view2131624834.setOnClickListener(null);
      view2131624834 = null;
      view2131624837.setOnClickListener(null);
      view2131624837 = null;

      // Clearing target last marks this binder as spent for the check at the top.
      this.target = null;
    }
  }
}
