/*
 * Home screen fragment. It builds an auto-turning image banner, a paged category grid, a five-slot
 * master gallery, a notice ticker, two quick-navigation entries, a shared-post list and up to
 * three news rows, and routes taps on them to other activities. onActivityCreate binds views, runs
 * initHeader, then refresh and getSystemData. refresh leads to getData, which reads a cached
 * IndexBean from MainDataBase when offline, or fetches one, trims it and caches it when online;
 * either way initData then fills every section from it. demoBean is the state shared by the init
 * methods and click handlers, so handlers check it before indexing into its lists. Banner images
 * come from UserHelp system data, which is polled every 5 seconds until it is present.
 */
package com.alrilia.ylx.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.code19.library.GsonUtil;
import com.code19.library.NetUtils;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.IndexGridViewAdapter;
import com.alrilia.ylx.adapter.IndexScrollMenuAdapter;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.base.BasePreferences;
import com.alrilia.ylx.bean.DatabaseBean;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.database.MainDataBase;
import com.alrilia.ylx.dialog.DialogScore;
import com.alrilia.ylx.ui.activity.ChatActivity;
import com.alrilia.ylx.ui.activity.FlashoverTest;
import com.alrilia.ylx.ui.activity.LSActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MainSearchActivity;
import com.alrilia.ylx.ui.activity.MasterAllListActivity;
import com.alrilia.ylx.ui.activity.MasterClassMain;
import com.alrilia.ylx.ui.activity.MasterClassMainDetails;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.ui.activity.MasterList;
import com.alrilia.ylx.ui.activity.MyInteractionBa;
import com.alrilia.ylx.ui.activity.MyOrderList;
import com.alrilia.ylx.ui.activity.MyTcActivity;
import com.alrilia.ylx.ui.activity.MyWebViewActivity;
import com.alrilia.ylx.ui.activity.PhotoSingleLookActivity;
import com.alrilia.ylx.ui.activity.SDDetailsActivity;
import com.alrilia.ylx.ui.activity.SDListActivity;
import com.alrilia.ylx.ui.activity.SignActivity;
import com.alrilia.ylx.ui.activity.TcAnserUserMasterActivity;
import com.alrilia.ylx.ui.activity.YcqDescriptionActivity;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.ui.activity.ZzsDetailsActivity;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.ShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.alrilia.ylx.view.NetworkImageHolderView;
import com.alrilia.ylx.view.WaveProgressView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class IndexFragment extends BaseFragment implements OnItemClickListener {
	
	/**
	 * Process-wide instance returned by getInstance, so every caller of getInstance gets the same
	 * fragment object.
	 */
	private static IndexFragment fragment;

	/**
	 * Creates the fragment on the first call and returns that same object afterwards.
	 */
	public static IndexFragment getInstance(){
		if (fragment == null) {  
			fragment = new IndexFragment();
		} 
		return fragment;
	}
	
	private ViewPager mViewPager;
	
	private LinearLayout mIndexllPointer;

	/**
	 * Set by getData from the cache or the server and replaced on every successful load. It is
	 * null until the first load, so click handlers guard against that.
	 */
	private IndexBean demoBean;//当前数据
	private ConvenientBanner convenientBanner;//顶部广告条
	private CustomTypefaceTextView nickDes;
	private CustomTypefaceTextView nickName0;
	private CustomTypefaceTextView nickName1;
	private CustomTypefaceTextView nickName2;
	private CustomTypefaceTextView nickName3;
	private CustomTypefaceTextView nickName4;
	private ImageView imageView0,imageView1,imageView2,imageView3,imageView4;
	private WaveProgressView waveProgressView;
	@BindView(R.id.sd_layout)
	LinearLayout sdLayout;
	@BindView(R.id.quick_nav_image_0)
	ImageView quickNavImage0;
	@BindView(R.id.quick_nav_image_1)
	ImageView quickNavImage1;
	@BindView(R.id.quick_nav_title_0)
	CustomTypefaceTextView quickNavTitle0;
	@BindView(R.id.quick_nav_title_1)
	CustomTypefaceTextView quickNavTitle1;
	@BindView(R.id.quick_nav_describe_0)
	CustomTypefaceTextView quickNavDescribe0;
	@BindView(R.id.quick_nav_describe_1)
	CustomTypefaceTextView quickNavDescribe1;

	@BindView(R.id.fr_xrlb_bj)
	FrameLayout xrlbbj;
	@BindView(R.id.fr_xrlb_close)
	ImageView xrlbclose;

	/**
	 * Built once in onActivityCreate from the uid and token current at that moment.
	 */
	private String xrlburl;
	@Override
	protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
		// Must run first, because initHeader, the xrlb listeners below and the later init methods
		// all use bound fields.
		ButterKnife.bind(this, getView());
		// initHeader must precede refresh and getSystemData: the data path fills mViewPager and
		// convenientBanner, and getSystemData returns early while convenientBanner is still null.
		initHeader();
		refresh();
		getSystemData();

		// Coupon page address with the current uid and token appended as query parameters.
		xrlburl = "https://wap.app-host.example/index.php?m=ZTM&c=Index&a=getCoupons&from=app&uid=" + UserHelp.getUid() + "&token=" + UserHelp.getToken();
		xrlbbj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, MyWebViewActivity.class).putExtra("url", xrlburl));
			}
		});

		xrlbclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xrlbbj.setVisibility(View.GONE);
			}
		});

		// The preference hides the gift panel only when it is "0". A missing value defaults to
		// "1", which leaves the panel as the layout shows it.
		if(activity.getSharedPreferences("jfbz",Context.MODE_PRIVATE).getString("IsNewUser","1").equals("0")){
			xrlbbj.setVisibility(View.GONE);
		}

		// Runs after the preference check, so a user with an empty uid sees the panel even if
		// "IsNewUser" is "0".
		if(UserHelp.getUid().equals("")){
			xrlbbj.setVisibility(View.VISIBLE);
		}

	}

	@BindView(R.id.gg_layout)
	View ggLayout;
	@BindView(R.id.viewFlipper)
	ViewFlipper viewFlipper;

	/**
	 * Closing the notice bar also stops the flipper, so it does not keep animating while hidden.
	 */
	@OnClick(R.id.close_gg)
	public void onClick()
	{
		ggLayout.setVisibility(View.GONE);
		viewFlipper.stopFlipping();
	}
	
	/**
	 * 初始化沿标题栏
	 */
	@Override
	protected void initToolbar(MyCustomToolbar toolbar) {
		toolbar.setTitle("团测");
	}

	/**
	 * 初始化视图
	 */
	private void initHeader() {
		// getView must already be non-null, because every lookup here reads from the fragment's
		// root view.
		View view = getView();
		mViewPager = (ViewPager) view.findViewById(R.id.index_viewpager);
		mIndexllPointer = (LinearLayout) view.findViewById(R.id.index_viewpager_pointer);
		convenientBanner =  (ConvenientBanner)view.findViewById(R.id.convenientBanner);
		// The banner holds mBannerList itself, which is empty at this point. getSystemData later
		// fills that same list and calls notifyDataSetChanged to show the images.
		convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, mBannerList)
				//设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
				.setPageIndicator(new int[]{R.drawable.index_pointer_normal, R.drawable.index_pointer_select})
				//设置指示器的方向
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
				//设置点击监听
				.setOnItemClickListener(this);
		// Replaces the root view's layout params with full width and content height.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		//开始自动翻页
		convenientBanner.setCanLoop(true);
		// Turns the banner every 2500 ms, looping past the last page back to the first.
		convenientBanner.startTurning(2500);

		imageView0 = (ImageView) view.findViewById(R.id.imageView0);
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		imageView3 = (ImageView) view.findViewById(R.id.imageView3);
		imageView4 = (ImageView) view.findViewById(R.id.imageView4);
		
		nickName0 = (CustomTypefaceTextView) view.findViewById(R.id.nickName0);
		nickName1 = (CustomTypefaceTextView) view.findViewById(R.id.nickName1);
		nickName2 = (CustomTypefaceTextView) view.findViewById(R.id.nickName2);
		nickName3 = (CustomTypefaceTextView) view.findViewById(R.id.nickName3);
		nickName4 = (CustomTypefaceTextView) view.findViewById(R.id.nickName4);
		
		nickDes = (CustomTypefaceTextView) view.findViewById(R.id.nickDes0);
	}

	@Override
	protected View onCreateV(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.index_fragment, null);
	}
	
	/**
	 * Page number sent with the index request. In this class only refresh sets it, always to 1.
	 */
	private int mPage = 1;

	/**
	 * Shows progress only when online; the offline path reads the cache straight away.
	 */
	private void refresh() {
		mPage = 1;
		if (NetUtils.isConnected(activity))
		{
			showProgress();
		}
		getData();
	}
	
	/**
	 * Shared display options used by initGallery for the master covers.
	 */
	private DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
	private final List<String> mBannerList = new ArrayList<String>();

	/**
	 * waveProgressView is checked because it may be null; only a non-null view is resumed or
	 * paused.
	 */
	@Override public void onResume() {
		super.onResume();
		if(waveProgressView != null){
			waveProgressView.onResume();
		}
	}

	@Override public void onPause() {
		super.onPause();
		if(waveProgressView != null){
			waveProgressView.onPause();
		}
	}

	/**
	 * Calls SwipeRefreshLayout's two-boolean setRefreshing by reflection, since that overload is
	 * not public. getDeclaredMethod searches only the runtime class itself. Any reflection failure
	 * is printed and the refresh state is left unchanged.
	 */
	public void setRefreshing(SwipeRefreshLayout swipeRefreshLayout, boolean refreshing, boolean notify) {
		Class<? extends SwipeRefreshLayout> refreshLayoutClass = swipeRefreshLayout.getClass();
		if (refreshLayoutClass != null) {
			Method setRefreshing;
			try {
				setRefreshing = refreshLayoutClass.getDeclaredMethod("setRefreshing", Boolean.TYPE, Boolean.TYPE);
				setRefreshing.setAccessible(true);
				setRefreshing.invoke(swipeRefreshLayout, refreshing, notify);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		// Offline, the cached JSON stored under this class's simple name is parsed. An empty
		// result leaves demoBean as it was and skips initData, and the log line prints the current
		// demoBean even when it is null.
		if (!NetUtils.isConnected(activity))
		{
			MainDataBase mainDataBase = new MainDataBase();
			String result = mainDataBase.getMainData(getClass().getSimpleName(),  null);
			if (!TextUtils.isEmpty(result)) {
				demoBean = GsonUtil.jsonToBean(result, IndexBean.class);
				initData();
			}
			Log.e("DATABASE",  String.valueOf(demoBean));
		}
		else
		{
			// Online, the index data for mPage is requested, and all UI work runs in onSuccess.
			Call<BaseBean<IndexBean>> call = apiService.getMainIndexData(mPage);
			executeHttpNoLoading(call, new HttpCallback() {
				@Override
				public void onSuccess(BaseBean baseBean) {
					super.onSuccess(baseBean);
					demoBean = (IndexBean) baseBean.getData();
					// A response without data changes nothing on screen and writes nothing to the
					// cache.
					if (demoBean != null) {
						
						// Keeps at most three shared posts. For example, 5 posts become subList(0,
						// 3) and 2 posts stay as 2.
						if (demoBean != null && demoBean.getShare_list() != null && demoBean.getShare_list().size() > 0) {
							int size = 3;
							if (demoBean.getShare_list().size() <= 3) {
								size = demoBean.getShare_list().size();
							}
							demoBean.setShare_list(demoBean.getShare_list().subList(0, size));
						}
						
						//数据缓存
						BasePreferences.setStringValue("host",demoBean.getCourse_host_info().getHost());
						BasePreferences.setIntegerValue("port",demoBean.getCourse_host_info().getPort());
						// Clears the earlier rows so that a repeated load does not stack a second
						// copy.
						if (sdLayout.getChildCount() > 0) {
							sdLayout.removeAllViews();
						}
						LayoutInflater inflater = LayoutInflater.from(activity);
						for (int i = 0; i < demoBean.getShare_list().size(); i++) {
							View view = inflater.inflate(R.layout.main_index_item,  null);
							setSdData(view, demoBean.getShare_list().get(i));
							sdLayout.addView(view);
							// A 1dp divider goes between rows but not after the last one. Three
							// posts give three rows and two dividers, five children in all.
							if (i != demoBean.getShare_list().size() - 1) {
								View divider = new View(activity);
								sdLayout.addView(divider);
								divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(activity, 1)));
								divider.setBackgroundResource(R.color.theme_color_q_gray);
							}
							
							// The listeners keep only the index and read demoBean's list when
							// tapped, so they use whatever demoBean holds at that moment.
							final int finalI = i;
							((ImageView)view.findViewById(R.id.index_item_header_image)).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String photo = demoBean.getShare_list().get(finalI).getPhotoURL();
									Intent intent = new Intent(activity,  PhotoSingleLookActivity.class);
									intent.putExtra("KEY", photo);
									startActivity(intent);
								}
							});
							
							// 点击事件
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String doid = demoBean.getShare_list().get(finalI).getDOID();
									startActivity(new Intent(activity,  SDDetailsActivity.class) .putExtra("doid", doid));
								}
							});
						}

						// Caches the trimmed bean as JSON under the class's simple name with the
						// current uid, the same key the offline branch reads.
						if (demoBean != null)
						{
							MainDataBase mainDataBase = new MainDataBase();
							DatabaseBean databaseBean = new DatabaseBean();
							databaseBean.setId(IndexFragment.this.getClass().getSimpleName());
							databaseBean.setUid(UserHelp.getUid());
							databaseBean.setData(GsonUtil.objectToJson(demoBean));
							mainDataBase.insertAndUpdate(databaseBean);
						}

						// Fills the screen only after caching, then asks the host activity to
						// request permissions. This happens on every successful load.
						initData();
						activity.requestPermission();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}

	}

	@BindView(R.id.kstw)
	LinearLayout leftLayout;
	@BindView(R.id.right)
	LinearLayout rightLayout;
	@BindView(R.id.rm_layout)
	LinearLayout rmLayout;

	/**
	 * Needs a non-null demoBean. initIndexFunction also reads the size of the products list, so
	 * that list must be present.
	 */
	private void initData() {
		initMasterSay(demoBean.getMaster_list());
		initIndexFunction(demoBean.getProducts_list());
		initQuick();
		initGG();
		int isShowBanner = demoBean.getShowBanner();
		// A ShowBanner value of 0 hides the banner; any other value shows it.
		if (isShowBanner == 0) {
			convenientBanner.setVisibility(View.GONE);
		} else {
			convenientBanner.setVisibility(View.VISIBLE);
		}

		initRm();
	}

	@BindView(R.id.ivNewItem1)
	ImageView ivNewItem1;

	@BindView(R.id.ivNewItem2)
	ImageView ivNewItem2;

	@BindView(R.id.tvNewItem1)
	TextView tvNewItem1;

	@BindView(R.id.tvNewItem2)
	TextView tvNewItem2;

	private void initGG(){

		// With no notices the whole bar is hidden. Otherwise the flipper is rebuilt with one
		// single-line, ellipsized text view per notice title.
		if (demoBean.getNotice_list() == null || demoBean.getNotice_list().size() == 0)
		{
			ggLayout.setVisibility(View.GONE);
		}else{
			if (viewFlipper.getChildCount() > 0) {
				viewFlipper.removeAllViews();
			}

			viewFlipper.setInAnimation(activity,  R.anim.dialog_enter_top_index);
			viewFlipper.setOutAnimation(activity,  R.anim.dialog_exit_top);

			for (int i = 0; i < demoBean.getNotice_list().size(); i++) {
				final CustomTypefaceTextView textView = new CustomTypefaceTextView(activity);
				viewFlipper.addView(textView);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				textView.setLayoutParams(params);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setText(demoBean.getNotice_list().get(i).getTitle());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				textView.setSingleLine();
				textView.setTextColor(Color.parseColor("#fd6f31"));
				textView.setGravity(Gravity.CENTER_VERTICAL);

				final int finalI = i;
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String nid = demoBean.getNotice_list().get(finalI).getNID();
						String title = demoBean.getNotice_list().get(finalI).getTitle();
						openNews(title, nid);
					}
				});
			}

			// Flips only when there are at least two notices. A single notice stays still.
			if (demoBean.getNotice_list().size() > 1) {
				viewFlipper.startFlipping();
			}
		}
	}

	/**
	 * Fills the two quick entries from the first two quick_nav items. With fewer than two items
	 * the entries keep their current image and text.
	 */
	private void initQuick() {
		List<IndexBean.QuickNavBean> list = demoBean.getQuick_nav();

		DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();

		if (list != null && list.size() >= 2) {
			IndexBean.QuickNavBean bean1 = list.get(0);
			IndexBean.QuickNavBean bean2 = list.get(1);

			ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean1.getPhotourl()), ivNewItem1, options);
			tvNewItem1.setText(bean1.getTitle());

			ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean2.getPhotourl()), ivNewItem2, options);
			tvNewItem2.setText(bean2.getTitle());
		}
	}

	/**
	 * Picks a destination from the quick item's id: 0 opens a web page at the item's extra value,
	 * 10 the flash test, 11 sign-in (only after checkLogin passes), and 12 the learning centre
	 * with INDEX as entry path. Any other id sets no class, so nothing opens.
	 */
	private void createQuickClick(final IndexBean.QuickNavBean bean) {
		if (bean != null) {
			Class clazz = null;
			Intent intent = new Intent();
			switch (bean.getId()) {
			case 0: //串到WebView
				clazz = MyWebViewActivity.class;
				intent.putExtra("url", bean.getExtra());
				break;
			case 10: //闪电测试
				clazz = FlashoverTest.class;
				break;
			case 11: //班级签到
				if (!checkLogin()) {return;}
				clazz = SignActivity.class;
			break;
			case 12: //学习中心
				clazz = MasterClassMain.class;
				intent.putExtra("enterPath",	MasterClassMain.EnterPath.INDEX);
				break;
			}
			if (clazz != null) {
				intent.setClass(activity,  clazz);
				startActivity(intent);
			}
		}
	}

	/**
	 * With no news the method returns at once and leaves any rows built earlier in place.
	 */
	private void initRm() {
		if (demoBean.getNews_list() == null || demoBean.getNews_list().size() == 0)
		{
			return;
		}

		List<IndexBean.NewsListBean> list = demoBean.getNews_list();

		if (rmLayout.getChildCount() > 0) {
			rmLayout.removeAllViews();
		}
		final DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
		LayoutInflater inflater = LayoutInflater.from(activity);
		// 最多显示3条
		for (int i = 0; i < 3 && i < list.size(); i++) {
			final IndexBean.NewsListBean bean = list.get(i);
			View v = inflater.inflate(R.layout.rm_layout_item, null);
			rmLayout.addView(v);

			ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
			CustomTypefaceTextView lookNum = (CustomTypefaceTextView) v.findViewById(R.id.look_num);
			CustomTypefaceTextView title = (CustomTypefaceTextView) v.findViewById(R.id.title);
			ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getBigImageURL()), imageView, options);
			lookNum.setText(bean.getReadCount());
			title.setText(bean.getTitle());

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNews(bean.getTitle(), bean.getNID());
				}
			});
		}

	}

	/**
	 * Shared by the notice ticker and the news rows. Both pass the news id as "KEY" and the title
	 * as "title".
	 */
	private void openNews(String title, String nid) {
		Intent intent = new Intent(activity, ZzsDetailsActivity.class);
		intent.putExtra("KEY", nid);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	private void initMasterSay( List<IndexBean.Master> list) 
	{
		initGallery(list);
	}

	/**
	 * Fills the five gallery slots only when at least five masters exist. Fewer leaves the slots
	 * unchanged, and entries past index 4 match no case and are ignored.
	 */
	private void initGallery(List<IndexBean.Master> list) {
		if (list == null || list.size() < 5 ) {
			return;
		}
		
		for (int i = 0; i < list.size(); i ++) {
			IndexBean.Master master = list.get(i);
			switch (i) {
			// Only the first master's title is shown, in the shared nickDes label.
			case 0:
				ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()),imageView0, options);
				nickName0.setText(master.getByName());
				nickDes.setText(master.getTitle());
				break;
			case 1:
				ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()),imageView1, options);
				nickName1.setText(master.getByName());
				break;
			case 2:
				ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()),imageView2, options);
				nickName2.setText(master.getByName());
				break;
			case 3:
				ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()),imageView3, options);
				nickName3.setText(master.getByName());
				break;
			case 4:
				ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(master.getCoverUrl()),imageView4, options);
				nickName4.setText(master.getByName());
				break;
			}
		}
	}
	
	/**
	 * 设定大师说点击事件
	 * @param view
	 */
	@OnClick({R.id.zero_master_click, R.id.one_master_click, R.id.three_master_click, R.id.two_master_click, R.id.four_master_click})
	public void onMasterClick(View view)
	{
		// Slots 1 to 4 read fixed indices, so a tap needs the list to hold five masters, the same
		// minimum initGallery needs before it fills the slots.
		if(demoBean == null || demoBean.getMaster_list() == null || demoBean.getMaster_list().size() < 5)
		{
			return;
		}
		List<IndexBean.Master> list = demoBean.getMaster_list();
		String uid = "";
		// The ids map to the same indices initGallery filled: zero→0, one→1, two→2, three→3,
		// four→4. The case order does not matter.
		switch (view.getId()) {
		case R.id.zero_master_click:
			uid = list.get(0).getUID();				
			break;
		case R.id.one_master_click:
			uid = list.get(1).getUID();	
			break;
		case R.id.three_master_click:
			uid = list.get(3).getUID();	
			break;
		case R.id.two_master_click:
			uid = list.get(2).getUID();	
			break;
		case R.id.four_master_click:
			uid = list.get(4).getUID();	
			break;
		}
		// An empty uid shows a toast without a login check; login is only checked when there is a
		// master to open.
		if(TextUtils.isEmpty(uid))
		{
			showToast("大师的UID为空");
		}
		else{
			if (!checkLogin()) {
				return;
			}
			gotoMasterDetail(uid);
		}
		
	}

	/**
	 * 跳转到大师详情
	 * @param uid
	 */
	private void gotoMasterDetail(String uid)
	{
		// Starts the detail screen through the host activity, not through the fragment.
		Intent i = new Intent(activity, MasterDetail.class);
		i.putExtra("KEY", uid);
		activity.startActivity(i);
	}

	@OnClick({R.id.kstw, R.id.right, R.id.main_search, R.id.yhsd_go_list, R.id.sign_btn, R.id.ivNewItem1, R.id.tvNewItem1, R.id.ivNewItem2, R.id.tvNewItem2})
	public void onClick(View view)
	{
		// The right panel and the second new item both open quick_nav[1]; the left panel and the
		// first new item open quick_nav[0]. Each size check stops a tap before data has loaded or
		// when the list is short.
		switch (view.getId()) {
			case R.id.right:
			case R.id.ivNewItem2:
			case R.id.tvNewItem2:
				if (demoBean != null && demoBean.getQuick_nav() != null && demoBean.getQuick_nav().size() > 1) {
					createQuickClick(demoBean.getQuick_nav().get(1));
				}
			break;
			case R.id.ivNewItem1:
			case R.id.tvNewItem1:
			case R.id.kstw:
				if (demoBean != null && demoBean.getQuick_nav() != null && demoBean.getQuick_nav().size() > 0) {
					createQuickClick(demoBean.getQuick_nav().get(0));
				}
			break;
			case R.id.main_search:
				startActivity(new Intent(activity, MainSearchActivity.class));
				break;
			case R.id.sign_btn:
				// Sign-in is blocked when checkLogin reports that no user is logged in.
				if (!checkLogin()) {
					return;
				}
				Intent intent = new Intent(activity, SignActivity.class);
				startActivity(intent);
				break;
			case R.id.yhsd_go_list:
				startActivity(new Intent(activity, SDListActivity.class));
				break;
		}
	}

	/**
	 * 查看更多大师
	 */
	@OnClick(R.id.look_more_master)
	public void onLookMoreMaster() {
		Intent intent = new
				Intent(getActivity(),MasterAllListActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.left_logo)
	public void onLeftLogo() {}

	@OnClick(R.id.look_rm)
	public void onLookRM()
	{
		startActivity(new Intent(activity,	ZzsActivity.class));
	}

	/**
	 * Handles banner taps. position indexes the system data's BBS_URL list, and an empty entry at
	 * that position does nothing.
	 */
	@Override
	public void onItemClick(int position) {
		SystemData data = UserHelp.getSystemData();
		if (data == null || data.getBBS_URL() == null || data.getBBS_URL().size() <= 0 || TextUtils.isEmpty(data.getBBS_URL().get(position))) {
			return;
		}
		String url = data.getBBS_URL().get(position);
		// Any URL containing "http", ignoring case, opens in the web view. Anything else is read
		// as "code#id[#extra]".
		if (url.toLowerCase().contains("http")) {
			startActivity(new Intent(activity, MyWebViewActivity.class).putExtra("url", url));
		} else {
			// parts[1] is read before the switch, so an entry without "#" throws and the catch
			// below opens nothing, even for codes like 0 that need no id. For example, "7#abc"
			// opens MasterDetail with KEY "abc", while "7" alone opens nothing.
			String[] parts = url.split("#");
			try {
				Class clazz = null;
				Intent intentOpen = new Intent();
				String needId = parts[1];
				// A code that is not a number is also caught. Codes with no case, such as 2, leave
				// clazz null, so nothing opens.
				switch (Integer.parseInt(parts[0])) {
					case 0:
						clazz = MainActivity.class;
						break;
					case 1:
						clazz = YcqDescriptionActivity.class;
						intentOpen.putExtra("KEY",	needId);
						break;
					case 3:
						clazz = MyOrderList.class;
						break;
					case 4: //私信回话
						clazz = ChatActivity.class;
						intentOpen.putExtra("KEY",	needId.toLowerCase());
						intentOpen.putExtra("title",	UserHelp.getNickName(needId));
						break;
					case 5: //诊疗所新闻详情
						clazz = ZzsDetailsActivity.class;
						intentOpen.putExtra("KEY",	needId);
						break;
					case 6:
						clazz = LSActivity.class;
						intentOpen.putExtra("doid",	needId);
						break;
					case 7: //大师个人展示页
						clazz = MasterDetail.class;
						intentOpen.putExtra("KEY",  needId);
						break;
					case 8: //给学生解答
						clazz = TcAnserUserMasterActivity.class;
						// Without a third part, KEY is set but "id" is not, and the screen still
						// opens.
						try {
							intentOpen.putExtra("KEY",	parts[1]);
							intentOpen.putExtra("id",	parts[2]);
						} catch (Exception e) {
						}
						break;
					case 9:
						clazz = MyTcActivity.class;
						break;
					case 13: //学习列表详情
						clazz = MasterClassMainDetails.class;
						intentOpen.putExtra("KEY",	needId);
						break;
					case 14:
						clazz = MasterList.class;
						intentOpen.putExtra("dpid",	needId);
						break;
				}
				if (clazz != null) {
					// Every screen opened from a banner is marked as not coming from a
					// notification.
					intentOpen.putExtra("fromNotifaction",  false);
					intentOpen.setClass(activity,  clazz);
					startActivity(intentOpen);
				}
			}catch (Exception e) {
			}
		}
	}

	/**
	 * 获取系统参数
	 */
	private void getSystemData() {
		// convenientBanner is null until initHeader runs, and the check returns early in that
		// case.
		if (mBannerList == null || convenientBanner == null) {
			return;
		}
		SystemData systemData = UserHelp.getSystemData();
		// When system data has banners, they replace the banner list in place, so the adapter set
		// up in initHeader sees them.
		if (systemData != null && systemData.getBBS_Banner() != null) {
			mBannerList.clear();
			mBannerList.addAll(systemData.getBBS_Banner());
			convenientBanner.notifyDataSetChanged();
		} else {
			// Otherwise the method tries again after 5000 ms on a Handler bound to the calling
			// thread's looper. It repeats until the banner data appears.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getSystemData();
					if (handler != null && this != null) {
						handler.removeCallbacks(this);
					}
				}
			}, 5000);
		}
	}


	
	/**
	 * 首页分类菜单，每页10个
	 * @param list
	 */
	private void initIndexFunction(final List<IndexBean.ProductsListBean> list) {
		// Splits the products into pages of 10 shown in 5 columns, with one pointer dot per page.
		final List<GridView> pages = new ArrayList<GridView>();
		LayoutInflater inflater = LayoutInflater.from(activity);
		
		int pageCount = 0;
		
		// pageCount is n divided by 10, rounded up: 23 items give 3 pages, 20 give 2, and 0 give
		// none.
		if(list.size() % 10 > 0)
		{
			pageCount = list.size() / 10 + 1;
		}
		else
		{
			pageCount = list.size() / 10;
		}
		
		for (int i = 0; i < pageCount; i++) {
			final int pageIndex = i;
			createPointer(i);
			IndexGridViewAdapter adapter = new IndexGridViewAdapter(activity);
			adapter.setListData(list);

			GridView gridView = (GridView) inflater.inflate(R.layout.index_gridview, null);
			gridView.setNumColumns(5);

			gridView.setAdapter(adapter);

			// The page's slice end is clamped to the list size. For example, page 2 of 23 items
			// shows subList(20, 23).
			int end_cursor = i * 10 + 10;
			adapter.setListData(list.subList(i * 10, (end_cursor > list.size() ? list.size() : end_cursor)));
			
			//绑定单机事件
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// Maps the tapped cell back to the full list: page 2, position 3 is item 23.
					gotoMasterListActivity(list.get(pageIndex * 10 + position).getDPID() + "", view);
				}
			});
			pages.add(gridView);
		}
		
		
		// A single page needs no dots, so the pointer row is hidden.
		if(pages.size() <= 1)
		{
			mIndexllPointer.setVisibility(View.GONE);
		}
		IndexScrollMenuAdapter pagerAdapter = new IndexScrollMenuAdapter(pages);
		mViewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();

		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		// Fixes the pager at 170dp, the height the two-row grid is drawn in.
		params.height = Utils.dp2px(activity, 170);
		mViewPager.setLayoutParams(params);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// Marks only the dot at the selected page as selected.
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < mIndexllPointer.getChildCount(); i ++){
					if(position == i){
						mIndexllPointer.getChildAt(i).setBackgroundResource(R.drawable.index_pointer_select);
					}else{
						mIndexllPointer.getChildAt(i).setBackgroundResource(R.drawable.index_pointer_normal);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	
	/**
	 * 跳转到具体大师列表
	 * @param dpid
	 */
	private void gotoMasterListActivity(String dpid, View view)
	{
		Intent intent = new Intent();
		// A category with dpid "0" scrolls the grid to its second page instead of opening a list.
		// Any exception from that scroll is ignored.
		if ("0".equals(dpid)) {
			try {
				mViewPager.setCurrentItem(1);
			} catch (Exception ex) {}
		} else {
			intent.setClass(activity,  MasterList.class);
			intent.putExtra("dpid", dpid);
			startActivity(intent, view);
		}
	}
	
	/**
	 * Each dot is a 6dp square with a 3dp right margin (width / 2). Only the first dot starts as
	 * selected.
	 */
	private ImageView createPointer(int i) {
		ImageView img = new ImageView(activity);
		mIndexllPointer.addView(img);
		int width = Utils.dp2px(activity, 6);
		LinearLayout.LayoutParams group =	new LinearLayout.LayoutParams(width, width);
		group.rightMargin = width / 2;
		img.setLayoutParams(group);
		
		if(i == 0) {
			img.setBackgroundResource(R.drawable.index_pointer_select);
		} else
		{
			img.setBackgroundResource(R.drawable.index_pointer_normal);
		}
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		return img;
	}
	
	
	private void setSdData(final View view,  IndexBean.ShareListBean bean) {
		activity.getApp().getImageLoader();
		setText(R.id.index_item_nickname, bean.getNickName(), view);
		setText(R.id.index_item_description, bean.getShareContent(), view);
		setText(R.id.index_item_target,  bean.getDPName(), view);
		// Only the part of the creation time before the first space is shown.
		setText(R.id.index_item_createTime, bean.getCreateTime().split(" ")[0], view);
		ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotoURL()), (ImageView)view.findViewById(R.id.index_item_header_image), ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(10));
		final TextView likeNum = (TextView)view.findViewById(R.id.index_item_like_likenum);
		// The like count is hidden when it is null, empty or "0", and shown as-is otherwise.
		if(bean.getShareLike() == null || "".equals(bean.getShareLike()) || "0".equals(bean.getShareLike())) {
			View likeLayout = view.findViewById(R.id.x_layout);
			setVisibility(false, likeLayout);
		} else {
			likeNum.setText(String.format("%s", bean.getShareLike()));
			View likeLayout = view.findViewById(R.id.x_layout);
			setVisibility(true, likeLayout);
		}
	}

	private void setText(int viewId, CharSequence value, View view){
		TextView textView = (TextView) view.findViewById(viewId);
		textView.setText(value);
	}

	private void setVisibility(boolean visibility, View view){
		if (visibility){
			view.setVisibility(View.VISIBLE);
		}else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only when MyInteractionBa's publish request returns result code 2017 together with
		// a non-empty "msg" extra.
		if(resultCode == 2017 && requestCode == MyInteractionBa.REQUEST_PUBLISH){
			String msg = data.getStringExtra("msg");
			if(!TextUtils.isEmpty(msg)){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage(msg);
				// Shares the member share title, description and URL from system data, with no
				// image.
				builder.setPositiveButton("分享得积分", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						ShareParamsBean bean =	new	ShareParamsBean("member");
						SystemData data = UserHelp.getSystemData();
						bean.setTitle(data.getShare_Title());
						bean.setContent(data.getShare_Description());
						bean.setShareImagePath(null);
						bean.setShareUrl(data.getShare_URL());
						ShareUtils.getInstance().showShare(activity, bean, null);

					}
				});

				builder.setNegativeButton("兑换积分", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Buying points needs a logged-in user. Without one, the dialog closes and
						// nothing else happens.
						if (!checkLogin()) {
							return;
						 }

						final DialogScore dialogScore = new DialogScore(activity);
						dialogScore.setOnMoneySelectListener(new DialogScore.OnMoneySelectListener() {
							@Override
							public void onEnterBuy(String money) {

								dialogScore.dismiss();

								Map<String, String> map = new HashMap<String, String>();
								map.put("uid", UserHelp.getUid());
								map.put("token", UserHelp.getToken());
								map.put("money", money);

								Call<BaseBean> call = apiService.yeBuyScore(map);

								executeHttp(call, new HttpCallback() {
									@Override
									public void onSuccess(BaseBean baseBean) {
										super.onSuccess(baseBean);
										showToast("购买成功!");
									}
								});
							}
						});
						dialogScore.show();
					}
				});

				builder.create().show();
			}
		}

	}

}
