/*
 * Shows a full-screen dialog with a title, summary, background image, two credit lines and two
 * buttons, each of which dismisses the dialog and opens MainActivity. Callers store the texts
 * through the setContent overloads and setBtnOK, and initUI later copies them into views bound by
 * ButterKnife against the window's root view. An optional OnClickLi learns which button was
 * pressed, after dismissal and before MainActivity starts.
 */
package com.alrilia.ylx.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseDialog;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MrzyScoreDialog extends BaseDialog {

	@BindView(R.id.tv_Title) TextView Title;
	@BindView(R.id.iv_background_image) ImageView background_image;
	@BindView(R.id.tv_summary) TextView tvcontent;
	@BindView(R.id.tvDes1) TextView tvDes1;
	@BindView(R.id.tvAddCredit) TextView tvAddCredit;
	@BindView(R.id.tvDes2) TextView tvDes2;
	@BindView(R.id.tvTotalCredit) TextView tvTotalCredit;

	private DisplayImageOptions options;

	@BindView(R.id.tv_share) CustomTypefaceTextView btnOK;
	@BindView(R.id.close) ImageView close;

	/**
	 * Filled by setContent and setBtnOK and read in initUI, so they must be set before initUI
	 * runs.
	 */
	private String title, alert, des1, des2, score, totalScore, zySubject, zySummary,zyImagesURL,btnOKS;
	private OnClickLi listener;

	public MrzyScoreDialog(Context c) {
		super(c);
		window.setWindowAnimations(R.style.animDialogAlpha);
	}

	@Override
	protected void initUI() {
		// Binding has to come first; until it runs, every @BindView field is null.
		ButterKnife.bind(this, window.findViewById(R.id.root));

		options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(
				13);
		// String.valueOf turns a null value into the text "null", unlike the summary and title
		// below, which are passed as they are.
		tvDes1.setText(String.valueOf(des1));
		tvDes2.setText(String.valueOf(des2));
		tvAddCredit.setText(String.valueOf(score));
		tvTotalCredit.setText(String.valueOf(totalScore));
		tvcontent.setText(zySummary);
		Title.setText(zySubject);

		// The stored image path goes through Cfg.GetImageUrl before loading, with the round
		// options built just above.
		ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(zyImagesURL), background_image,options);

		// The layout's own button label stays unless setBtnOK supplied a non-empty text.
		if(!TextUtils.isEmpty(btnOKS)) btnOK.setText(btnOKS);
	}

	@OnClick({ R.id.tv_share,R.id.close })
	public void onClick(View v) {
		// Each branch dismisses first, so listener code runs with the dialog already gone and
		// before MainActivity is started.
		switch (v.getId()) {
		case R.id.close:
			if (listener == null){
				dismiss();
				context.startActivity(new Intent(context, MainActivity.class));
			}else{
				dismiss();
				listener.onClose();
				context.startActivity(new Intent(context, MainActivity.class));
			}
			break;
		case R.id.tv_share:
			if (listener == null){
				dismiss();
				context.startActivity(new Intent(context, MainActivity.class));
			}else{
				dismiss();
				listener.onOk();
				context.startActivity(new Intent(context, MainActivity.class));
			}
			break;
		default:
			break;
		}
	}

	public void setOnClick(OnClickLi listener) {
		this.listener = listener;
	}

	/**
	 * onClose is called for the close view and onOk for the share view.
	 */
	public interface OnClickLi {
		void onClose();// 关闭

		void onOk();
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_credit_alert;
	}

	@Override
	protected boolean isFullWidth() {
		return true;
	}

	@Override
	protected boolean isFullHeight() {
		return true;
	}

	/**
	 * Fills only the credit fields; the other overload fills subject, summary and image, so both
	 * can be used together.
	 */
	public void setContent(String title, String des1, String des2, String alert,
			String score, String totalScore) {
		this.title = title;
		this.des1 = des1;
		this.des2 = des2;
		this.alert = alert;
		this.score = score;
		this.totalScore = totalScore;
	}

	public void setContent(String Title, String summary,String imges) {
		this.zySubject = Title;
		this.zySummary = summary;
		this.zyImagesURL = imges;
	}

	/**
	 * Optional label for the share button; an empty or null value keeps the default.
	 */
	public void setBtnOK(String s){ btnOKS = s; }
}
