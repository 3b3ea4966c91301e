/*
 * Runs the signed-in user's personal page. onCreateView takes the login token from AppHolder and
 * inflates the layout, then initView wires each entry to onClick and calls request. request
 * fetches user info with that token and shows the name (or the mobile number when the name is
 * empty) plus the avatar. onClick maps each view id to an order, coupon, address or points screen,
 * a customer-service call dialog, or a sign-out dialog. Calling needs CALL_PHONE; when it is
 * missing, the permission is requested with code 3 and the call is made in
 * onRequestPermissionsResult once granted.
 */
package com.garrofen.yyqg.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.AppHolder;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.UserInfo;
import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.CustomDialog;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.SinginService;
import com.garrofen.yyqg.ui.activity.DaiFaHuoActivity;
import com.garrofen.yyqg.ui.activity.DaiFuKuanActivity;
import com.garrofen.yyqg.ui.activity.DaiShouHuoActivity;
import com.garrofen.yyqg.ui.activity.MyJiFengActivity;
import com.garrofen.yyqg.ui.activity.PersonChangedActivity;
import com.garrofen.yyqg.ui.activity.ShouHuoDiZhiActivity;
import com.garrofen.yyqg.ui.activity.TuiHuanHuoActivity;
import com.garrofen.yyqg.ui.activity.YouHuiJuanActivity;
import com.tarena.utils.ImageCircleView;
import com.umeng.socialize.utils.Log;

public class PersonFragment extends Fragment implements View.OnClickListener {
    /**
     * Set once in onCreateView; an empty string means no signed-in user and stops both request and
     * the sign-out dialog.
     */
    private String token;

    private ImageView daifukuai;
    private ImageView daifahuo;
    private ImageView daishouhuo;
    private ImageView tuihuanhuo;
    private ImageCircleView touXiang;
    private ImageView clickEdit;
    private TextView clickSignin;
    private ImageView tuichu;
    RelativeLayout youhuijuan;
    RelativeLayout shouhuodizhi;
    private TextView jifeng;
    private TextView dialogTv;
    private RelativeLayout kefuPhone;
    private RelativeLayout exitSignin;
    private SinginService service;
    /**
     * Universal Image Loader's shared instance, used to put the avatar into touXiang.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public static PersonFragment getInstance(
            String token,
            String filed,
            String sort,
            String number,
            String isWin,
            String is_shaidan,
            String status
    ) {
        PersonFragment p = new PersonFragment();


        Bundle bundle = new Bundle();


        return p;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, null);
        // The token must be read before initView, since initView ends by calling request, which
        // checks it.
        UserSingin u = AppHolder.userSingin();
        token = u.getToken();
        // A null or empty token becomes "", so later checks only meet one empty form.
        if(TextUtils.isEmpty(token)){
            token = "";
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Created here because request, at the end of this method, needs it.
        service = new SinginService(getActivity());
        daifukuai = (ImageView) view.findViewById(R.id.iv_daifukuan);
        daifahuo = (ImageView) view.findViewById(R.id.iv_daifahuo);
        daishouhuo = (ImageView) view.findViewById(R.id.iv_daishouhuo);
        tuihuanhuo = (ImageView) view.findViewById(R.id.iv_tuihuanhuo);
        youhuijuan = (RelativeLayout) view.findViewById(R.id.rl_youhuijuan);
        shouhuodizhi = (RelativeLayout) view.findViewById(R.id.rl_shouhuodizhi);
        kefuPhone = (RelativeLayout) view.findViewById(R.id.rl_kefu);
        exitSignin = (RelativeLayout) view.findViewById(R.id.rl_tuichu);
        jifeng = (TextView) view.findViewById(R.id.tv_jifeng);
        touXiang = (ImageCircleView) view.findViewById(R.id.iv_touxiang);
        clickEdit = (ImageView) view.findViewById(R.id.iv_edit);
        clickSignin = (TextView) view.findViewById(R.id.tv_clicksignin);

        // All entries share this fragment as listener; onClick tells them apart by view id.
        clickSignin.setOnClickListener(this);
        clickEdit.setOnClickListener(this);
        kefuPhone.setOnClickListener(this);
        exitSignin.setOnClickListener(this);
        daifukuai.setOnClickListener(this);
        daifahuo.setOnClickListener(this);
        daishouhuo.setOnClickListener(this);
        tuihuanhuo.setOnClickListener(this);
        youhuijuan.setOnClickListener(this);
        shouhuodizhi.setOnClickListener(this);
        jifeng.setOnClickListener(this);

        // Called after every view is found, because the reply writes into clickSignin and
        // touXiang.
        request();
    }

    private void request() {
        // With no token nothing is sent; a log line and a toast are shown instead.
        if(!TextUtils.isEmpty(token)) {
            service.getUserInfo(Urls.get_user, token, new BaseCallBackObject<UserInfo>() {
                // Fields of the callback object, filled on each successful reply.
                private String username;
                private String mobile;

                @Override
                public void onFailed(int type, String showMessage, String detailMessage) {
                }

                @Override
                public void onSuccess(final UserInfo t) {
                    username = t.getUsername();
                    mobile = t.getMobile();
                    // An empty username falls back to the mobile: username "" shows the mobile,
                    // while username "abc" shows "abc".
                    if (t.getUsername().length() < 1) {
                        clickSignin.setText(mobile);
                    } else {
                        clickSignin.setText(username);
                    }
                    // The image URL from the reply is loaded into the round avatar view.
                    imageLoader.displayImage(t.getImg(), touXiang);
                }
            });
        }else{
            Log.v("TAG","token为空");
            Toast.makeText(getActivity(), "token为空", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit://编辑个人资料


                // Each screen in this switch is opened with a plain Intent carrying no extras.
                Intent intent = new Intent(getActivity(), PersonChangedActivity.class);
                startActivity(intent);

                Toast.makeText(getActivity(), "点上了", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_jifeng://跳转到我的积分界面
                Intent intent4 = new Intent(getActivity(), MyJiFengActivity.class);
                startActivity(intent4);
                break;

            case R.id.iv_daifukuan://跳转到代付款界面
                Intent intent5 = new Intent(getActivity(), DaiFuKuanActivity.class);
                startActivity(intent5);
                break;
            case R.id.iv_daifahuo://跳转到代发货界面
                Intent intent6 = new Intent(getActivity(), DaiFaHuoActivity.class);
                startActivity(intent6);
                break;
            case R.id.iv_daishouhuo://跳转到代收货界面
                Intent intent7 = new Intent(getActivity(), DaiShouHuoActivity.class);
                startActivity(intent7);
                break;
            case R.id.iv_tuihuanhuo://跳转到退换货界面
                Intent intent8 = new Intent(getActivity(), TuiHuanHuoActivity.class);
                startActivity(intent8);
                break;

            case R.id.rl_youhuijuan://跳转到优惠卷界面
                Intent intent9 = new Intent(getActivity(), YouHuiJuanActivity.class);
                startActivity(intent9);
                break;

            case R.id.rl_shouhuodizhi://跳转到收货地址界面
                Intent intent10 = new Intent(getActivity(), ShouHuoDiZhiActivity.class);
                startActivity(intent10);
                break;

            case R.id.rl_kefu://客服电话对话框
                // The dialog takes its view from dialog_layout, and its text and buttons are
                // looked up on the dialog after show.
                final CustomDialog dialog = new CustomDialog(getActivity(), R.style.CustomDialog);
                RelativeLayout view = (RelativeLayout) getLayoutInflater(null).inflate(R.layout.dialog_layout, null);
                dialog.setContentView(view);
                dialog.show();

                // The yue TextView is reused to show the service number, and the two buttons get
                // call and cancel labels.
                dialogTv = (TextView) dialog.findViewById(R.id.yue);
                Button ok = (Button) dialog.findViewById(R.id.ok);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);

                dialogTv.setText("130-0000-0000");
                ok.setText("呼叫");
                cancel.setText("取消");

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without CALL_PHONE no call is made: the fragment asks for it with
                        // request code 3 and returns, leaving the dialog open.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Fragment.requestPermissions delivers the answer to this fragment's
                            // onRequestPermissionsResult.
                            requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 3);
                            return;
                        }
                        Intent intenttel = new Intent();
                        // ACTION_CALL dials straight away without the dialer's confirmation. It
                        // needs the CALL_PHONE permission, asked for above.
                        intenttel.setAction(Intent.ACTION_CALL);
                        intenttel.setData(Uri.parse("tel:13000000000"));
                        startActivity(intenttel);

                        // Closed only after the call has been started.
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                break;
            case R.id.rl_tuichu://退出
                // The sign-out dialog opens only with a token; without one, a toast says the user
                // has already signed out.
                if (!TextUtils.isEmpty(token)) {
                    final CustomDialog dialog1 = new CustomDialog(getActivity(), R.style.CustomDialog);
                    // Reuses the same dialog_layout as the call dialog; here only its two buttons
                    // get listeners.
                    RelativeLayout view1 = (RelativeLayout) getLayoutInflater(null).inflate(R.layout.dialog_layout, null);
                    dialog1.setContentView(view1);
                    dialog1.show();
                    Button ok1 = (Button) dialog1.findViewById(R.id.ok);
                    Button cancel1 = (Button) dialog1.findViewById(R.id.cancel);

                    ok1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Toast.makeText(getActivity(), "在这里实现退出逻辑", Toast.LENGTH_SHORT).show();
                        }

                    });
                    cancel1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog.
                            dialog1.dismiss();
                        }

                    });
                }else{
                    ToastUtil.ShowToast("您已退出",getActivity());
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 matches the request made in the call dialog; grantResults is checked for length
        // first because Android passes an empty array when the request is interrupted.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Places the same call the dialog would have made, now that the permission is granted.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:13000000000")));
        }
    }
}
