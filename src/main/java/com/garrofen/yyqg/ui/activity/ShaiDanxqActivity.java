/*
 * Shows a detail screen for a shared order, with a scrolling list of comments and an input row for
 * posting a new one. initView binds the views and routes clicks from the reveal button, the text
 * box, cancel and publish to onClick. initData fills the list with eight identical strings through
 * a plain ArrayAdapter. The reveal button shows the input box and its two buttons, and cancel or a
 * successful publish hides them again. Nothing typed is added to the list or sent anywhere; the
 * only feedback is a centred custom toast.
 */
package com.garrofen.yyqg.ui.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.customview.ScrolListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单详情
 */
public class ShaiDanxqActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing data for the comment list. The adapter built in initData reads this list directly.
     */
    List<String> list = new ArrayList<>();
    ScrolListView lv;
    EditText ed_pl;
    Button xqwy, quxiao, fabu;

    @Override
    protected int initContentView() {
        return R.layout.activity_shaidanxq;
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.textview);
        tv_title.setText("晒单详细");
        ed_pl = (EditText) findViewById(R.id.pinglunneirong);
        xqwy = (Button) findViewById(R.id.xqwy);
        quxiao = (Button) findViewById(R.id.quxiao);
        fabu = (Button) findViewById(R.id.fabu);
        lv = (ScrolListView) findViewById(R.id.xq_lvpl);
        // All four listeners point at this activity, so onClick must switch on the view id.
        // initListener stays empty because the wiring is done here.
        xqwy.setOnClickListener(this);
        ed_pl.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        fabu.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Eight equal entries, each drawn with the platform's simple_expandable_list_item_1 row
        // layout.
        list.add("这是啥！");
        list.add("这是啥！");
        list.add("这是啥！");
        list.add("这是啥！");
        list.add("这是啥！");
        list.add("这是啥！");
        list.add("这是啥！");
        list.add("这是啥！");
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, list));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xqwy:
                // Reveals the text box together with the cancel and publish buttons.
                ed_pl.setVisibility(View.VISIBLE);
                quxiao.setVisibility(View.VISIBLE);
                fabu.setVisibility(View.VISIBLE);
                break;
            case R.id.pinglunneirong:
                // Clicks on the text box are only logged; focus and typing are handled by the
                // EditText itself.
                Log.i("shandnaxq", "s");
                break;
            case R.id.quxiao:
                // The box is cleared before it is hidden, so a reopened input row starts empty.
                ed_pl.setText("");
                ed_pl.setVisibility(View.GONE);
                quxiao.setVisibility(View.GONE);
                fabu.setVisibility(View.GONE);
                break;
            case R.id.fabu:
                // The check counts characters, so three characters such as "abc" show the
                // minimum-length warning while four publish. On success the box is cleared and the
                // row is hidden, just as cancel does.
                if (ed_pl.getText().length() >= 4) {
                    ed_pl.setVisibility(View.GONE);
                    ed_pl.setText("");
                    quxiao.setVisibility(View.GONE);
                    fabu.setVisibility(View.GONE);
                    // Both branches build the same custom toast from the activity_shopcarsuccess
                    // layout and differ only in the text set on its toast TextView.
                    LayoutInflater inflater = LayoutInflater.from(ShaiDanxqActivity.this);
                    View layout = inflater.inflate(R.layout.activity_shopcarsuccess, null);
                    TextView tv = (TextView) layout.findViewById(R.id.toast);
                    tv.setText("评论成功");
                    Toast toast = new Toast(ShaiDanxqActivity.this);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);  //我们刚刚设定好的View对象
                    // This second setDuration call replaces the LENGTH_LONG set above, so the
                    // stored duration is 1000.
                    toast.setDuration(1000);
                    toast.show();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(ShaiDanxqActivity.this);
                    View layout = inflater.inflate(R.layout.activity_shopcarsuccess, null);
                    TextView tv = (TextView) layout.findViewById(R.id.toast);
                    tv.setText("最少四个字");
                    Toast toast = new Toast(ShaiDanxqActivity.this);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);  //我们刚刚设定好的View对象
                    toast.setDuration(1000);
                    toast.show();
                }
                break;
        }
    }
}
