/*
 * Search screen. On creation it inflates the layout, binds views, and asks the API for tag data
 * with act=0; the resulting list is handed to the flexbox layout. Each edit to the search box
 * shows or hides the clear icon. The keyboard's done action, when the box holds non-blank text,
 * starts MainSearchMasterList with the typed text under the extra "KEY". The clear icon empties
 * the box, and cancel closes the screen.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.MainSearchBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.alrilia.ylx.view.MyFlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MainSearchActivity extends BaseActivity {
    @BindView(R.id.cancel_search)
    CustomTypefaceTextView cancelSearch;
    @BindView(R.id.edit_text)
    CustomTypefaceEditText editText;
    @BindView(R.id.iv_search_close)
    ImageView search_clear;
    @BindView(R.id.my_flexbox_layout)
    MyFlexboxLayout myFlexboxLayout;

    /**
     * Called after every text change, so the cancel label and color are reset each time. The clear
     * icon shows only when trimmed text is non-empty: "  " hides it, " a" shows it. INVISIBLE
     * keeps the icon's layout space.
     */
    @OnTextChanged(R.id.edit_text)
    public void onTextChange(CharSequence s, int start, int before, int count) {
        cancelSearch.setText("取消");
        cancelSearch.setTextColor(getResources().getColor(R.color.theme_gray_s));
        if (s.toString().trim().length() != 0) {
            search_clear.setVisibility(View.VISIBLE);
        } else {
            search_clear.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_search_close, R.id.cancel_search})
    public void onClick(View view) {
        // Cancel and clear share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_search_close:
                // Emptying the box fires onTextChange again, which hides the clear icon.
                editText.setText("");
                break;
            case R.id.cancel_search:
                // The screen closes whether or not the box holds text.
                if (editText.getText().toString().trim().length() == 0) {
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.main_search_activity);
        // Must follow setContentView so the views exist, and must precede getTagData and the
        // listener below, which use the bound fields.
        ButterKnife.bind(this);
        getTagData();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is handled. Returning true consumes the action; false lets
                // the default handling run.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (editText.getText().toString().trim().length() != 0) {
                            Intent intent = new Intent(mContext, MainSearchMasterList.class);
                            // Blankness is judged on trimmed text, but the untrimmed text is sent:
                            // " tea " goes as " tea ".
                            intent.putExtra("KEY", editText.getText().toString());
                            startActivity(intent);
                            return true;
                        } else {
                            return false;
                        }
                }
                return false;
            }
        });
    }

    private void getTagData() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "0");
        Call<BaseBean<List<MainSearchBean>>> call = apiService.getMainSearchData(params);
        executeHttpNoLoading(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The response data is cast to a list of MainSearchBean before the flexbox builds
                // its items from it.
                myFlexboxLayout.createItems((List<MainSearchBean>) baseBean.getData());
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar myCustomToolbar) {

    }
}
