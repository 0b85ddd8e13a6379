/*
 * Shows the user's nickname, real name, sex and birthday from a Profile passed in the intent, and
 * lets each be edited. Every row is a TextView that opens an editor: a text dialog for the two
 * names, a two-item list for sex, and a date picker for the birthday. Each editor sends one update
 * request built by params, and save writes the new value into the row only after the server
 * reports success.
 */
package com.alrilia.ylx.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 个人资料; extra "KEY" 为我的页签取到的 Profile。点击昵称、真实姓名、性别、生日修改, 保存到服务器后显示新值
 */
public class MyInfoUpdateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The array index is also the value sent as "sex", so the order must match the server's codes.
     */
    private static final String[] SEX = {"女", "男"};//Profile.Sex: 0 女, 1 男

    private TextView nickName;
    private TextView trueName;
    private TextView sex;
    private TextView birthday;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_info_update);
        // The profile must be in the intent, because its getters are called directly.
        Profile profile = (Profile) getIntent().getSerializableExtra("KEY");
        nickName = row(R.id.info_nickname, profile.getNickName());
        trueName = row(R.id.info_truename, profile.getTrueName());
        // Only a sex of 1 shows 男. Any other value, including unknown codes, shows 女.
        sex = row(R.id.info_sex, SEX[profile.getSex() == 1 ? 1 : 0]);
        birthday = row(R.id.info_birthday, profile.getBirthday());
    }

    /**
     * Sets the text, makes the row clickable through this activity's onClick, and returns the view
     * so onClick can tell the rows apart by identity.
     */
    private TextView row(int id, String value) {
        TextView view = (TextView) findViewById(id);
        view.setText(value);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("个人资料");
    }

    @Override
    public void onClick(View v) {
        // The rows are compared by reference. Both name rows share one dialog, and only the title
        // and the request differ.
        if (v == nickName || v == trueName) {
            final TextView view = (TextView) v;
            final EditText input = new EditText(mContext);
            // The dialog starts with the current text, so confirming without editing sends the
            // same value again.
            input.setText(view.getText());
            new AlertDialog.Builder(mContext)
                    .setTitle(v == nickName ? "修改昵称" : "修改真实姓名")
                    .setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Surrounding whitespace is removed before sending, and the trimmed
                            // value is what the row shows after success.
                            String value = input.getText().toString().trim();
                            save(view == nickName ? apiService.updateUserNickname(params("nickname", value))
                                    : apiService.updateUserTruename(params("truename", value)), view, value);
                        }
                    })
                    .show();
        } else if (v == sex) {
            new AlertDialog.Builder(mContext)
                    .setItems(SEX, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped item's index, so 1 sends "1" and shows 男,
                            // matching SEX.
                            save(apiService.updateUserSex(params("sex", which + "")), sex, SEX[which]);
                        }
                    })
                    .show();
        } else {
            TimePickerView picker = new TimePickerView(this, TimePickerView.Type.ALL);
            Calendar calendar = Calendar.getInstance();
            // The picker covers the last hundred years: if the current year is Y, the range is
            // Y-100 through Y.
            picker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
            try {
                // The picker starts on the current birthday when the text parses as
                // year-month-day.
                picker.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday.getText().toString()));
            } catch (ParseException e) {
                // An empty or differently formatted birthday falls back to today.
                picker.setTime(new Date());
            }
            picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The same string is sent to the server and shown in the row.
                    String value = Utils.getTimeByAll(date);
                    save(apiService.updateUserBirthday(params("birthday", value)), birthday, value);
                }
            });
            picker.show();
        }
    }

    /**
     * Builds the request map: the user's uid and token plus the one field being changed.
     */
    private static Map<String, String> params(String field, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put(field, value);
        return map;
    }

    /**
     * The row keeps its old text until the request succeeds, so a failed update changes nothing on
     * screen.
     */
    private void save(Call<BaseBean> call, final TextView view, final String shown) {
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                view.setText(shown);
                showToast(bean.getMsg());
            }
        });
    }
}
