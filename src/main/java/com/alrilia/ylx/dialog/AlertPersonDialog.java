/*
 * Shows a multi-choice list of masters not yet mentioned and, on confirm, hands the chosen ones
 * and an @-mention string to the listener. setData must run before initUI, because initUI builds
 * its rows from the filtered shown list. Masters picked earlier count toward the limit of three.
 */
package com.alrilia.ylx.dialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseDialog;
import com.alrilia.ylx.bean.AlertPersonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 大师: 列出还没选过的大师, 勾选后确定交给 OnProblemSelect; 一个帖子最多 @ 3 位
 */
public class AlertPersonDialog extends BaseDialog {
    private static final int MAX_PERSON = 3;

    public interface OnProblemSelect {
        void OnProblemSelect(List<AlertPersonBean.MasterBean> list, StringBuilder builder);
    }

    private final List<AlertPersonBean.MasterBean> shown = new ArrayList<>();
    /**
     * Size of the picked list passed to setData; it is added to the new choices when the limit is
     * checked.
     */
    private int pickedBefore;
    private OnProblemSelect onProblemSelect;

    public AlertPersonDialog(Context context) {
        super(context);
    }

    /**
     * @param all    可 @ 的大师
     * @param picked 已经 @ 过的
     */
    public void setData(List<AlertPersonBean.MasterBean> all, List<AlertPersonBean.MasterBean> picked) {
        shown.clear();
        for (AlertPersonBean.MasterBean master : all) {
            // The filter relies on contains, so it follows MasterBean's equals; a duplicate in all
            // that was not picked is shown once per occurrence.
            if (!picked.contains(master)) {
                shown.add(master);
            }
        }
        pickedBefore = picked.size();
    }

    public void setOnProblemSelect(OnProblemSelect onProblemSelect) {
        this.onProblemSelect = onProblemSelect;
    }

    @Override
    protected int getContentView() {
        return R.layout.alert_person_dialog;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected void initUI() {
        // Names are added in shown order, so list position i maps back to shown.get(i) on confirm.
        List<String> names = new ArrayList<>();
        for (AlertPersonBean.MasterBean master : shown) {
            names.add(master.getByName());
        }
        final ListView list = (ListView) window.findViewById(R.id.alert_person_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        window.findViewById(R.id.alert_person_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AlertPersonBean.MasterBean> chosen = new ArrayList<>();
                StringBuilder builder = new StringBuilder();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < shown.size(); i++) {
                    if (checked.get(i)) {
                        chosen.add(shown.get(i));
                        // Each chosen master appends "@name ", so two picks give "@A @B " with a
                        // trailing space.
                        builder.append("@").append(shown.get(i).getByName()).append(" ");
                    }
                }
                // Example: two earlier picks plus two new ones give 4 > 3, so a toast appears and
                // the dialog stays open for the user to uncheck some.
                if (pickedBefore + chosen.size() > MAX_PERSON) {
                    Toast.makeText(context, "最多@" + MAX_PERSON + "位大师", Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                // Confirming with nothing checked only closes the dialog, and the listener is not
                // called.
                if (onProblemSelect != null && !chosen.isEmpty()) {
                    onProblemSelect.OnProblemSelect(chosen, builder);
                }
            }
        });
    }
}
