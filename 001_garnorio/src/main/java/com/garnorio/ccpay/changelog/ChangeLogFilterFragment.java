/*
 * Shows two radio groups: one picks a log type from three options and the other picks a time range
 * from four. The chosen index of each is kept in selectedType and selectedTime. initViews looks up
 * the groups and buttons and registers this fragment as their change listener. loadData then
 * checks the buttons at the stored indexes, and onCheckedChanged writes each user choice back.
 * Callers set and read the indexes through the accessors, and releaseLoadingViews detaches the
 * listeners and drops the view references.
 */
package com.garnorio.ccpay.changelog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnorio.ccpay.fragment.base.BaseContentFragment;
import com.garnorio.pay.sdk.user.R;

//日志删选界面
public class ChangeLogFilterFragment extends BaseContentFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexed by selectedType, in the order the buttons are filled in initViews.
     */
    private RadioButton[] typeButtons = new RadioButton[3];

    /**
     * Indexed by selectedTime, in the order the buttons are filled in initViews.
     */
    private RadioButton[] timeButtons = new RadioButton[4];  //时间
    private RadioGroup logTypeGroup;							//日志类型
    private RadioGroup timeGroup;   					//日长
    /**
     * Package-visible so RootClickListener can read it. Set to null in releaseLoadingViews.
     */
    ChangeLogFilterListener mListener;                  //监听器

    private View rootView;

    /**
     * Both indexes start at 0, so the first button of each group is checked by default.
     */
    private int selectedType = 0;  //日志选择
    private int selectedTime = 0;	//时间选择

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_wallet_change_log_type;
    }

    @Override
    protected void initViews(View view) {
        logTypeGroup = (RadioGroup) view.findViewById(R.id.lion_activity_choice_type_log);
        timeGroup = (RadioGroup) view.findViewById(R.id.lion_activity_choice_type_time);
        // With this listener set, checking a button from code in loadData also reaches
        // onCheckedChanged, which stores the same index again.
        logTypeGroup.setOnCheckedChangeListener(this);
        timeGroup.setOnCheckedChangeListener(this);

        typeButtons[0] = (RadioButton) view.findViewById(R.id.lion_activity_type_all);
        typeButtons[1] = (RadioButton) view.findViewById(R.id.lion_activity_type_recharge_log);
        typeButtons[2] = (RadioButton) view.findViewById(R.id.lion_activity_type_expense_log);
        timeButtons[0] = (RadioButton) view.findViewById(R.id.lion_activity_last_day);
        timeButtons[1] = (RadioButton) view.findViewById(R.id.lion_activity_last_week);
        timeButtons[2] = (RadioButton) view.findViewById(R.id.lion_activity_last_month);
        timeButtons[3] = (RadioButton) view.findViewById(R.id.lion_activity_last_three_month);

        rootView = view;
        // A tap on the root view itself goes to RootClickListener, which asks the listener to hide
        // the filter.
        rootView.setOnClickListener(new RootClickListener(this));
    }

    @Override
    protected void loadData(Context context) {
        // Each index must be in range for its array: 0 to 2 for type and 0 to 3 for time. Any
        // other value set through the setters throws here.
        typeButtons[selectedType].setChecked(true);
        timeButtons[selectedTime].setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Both groups share this listener, so each id is matched against all seven buttons. An id
        // from the type group changes only selectedType, and one from the time group changes only
        // selectedTime. An unmatched id, such as -1 when a group is cleared, changes nothing.
        if (id == R.id.lion_activity_type_all) {
            selectedType = 0;
        }else if (id == R.id.lion_activity_type_recharge_log) {
            selectedType = 1;
        }else if (id == R.id.lion_activity_type_expense_log) {
            selectedType = 2;
        }else if (id == R.id.lion_activity_last_day) {
            selectedTime = 0;
        }else if (id == R.id.lion_activity_last_week) {
            selectedTime = 1;
        }else if (id == R.id.lion_activity_last_month) {
            selectedTime = 2;
        }else if (id == R.id.lion_activity_last_three_month) {
            selectedTime = 3;
        }
    }

    /**
     * Stores the index without range checks. The buttons only reflect it after loadData runs.
     */
    public void setSelectedType(int type) {
        selectedType = type;
    }

    /**
     * Like setSelectedType, stores the index without checks. Valid values are 0 to 3.
     */
    public void setSelectedTime(int time) {
        selectedTime = time;
    }

    public int getSelectedType(){
        return selectedType;
    }

    public int getSelectedTime() {
        return selectedTime;
    }

    public void setListener(ChangeLogFilterListener listener){
        mListener = listener;
    }

    @Override
    protected void releaseLoadingViews(){
        // Each reference is set to null after it is detached, so a second call skips this work.
        if (logTypeGroup != null) {
            logTypeGroup.setOnCheckedChangeListener(null);
            logTypeGroup = null;
        }

        if (timeGroup != null) {
            timeGroup.setOnCheckedChangeListener(null);
            timeGroup = null;
        }

        if (rootView != null) {
            rootView.setOnClickListener(null);
            rootView = null;
        }

        mListener = null;
    }
}
