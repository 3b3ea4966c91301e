/*
 * Hosts the free-call menu: seven image buttons that open dialing, contacts, call records,
 * recharge or SMS screens, or show a balance popup or a service-line dialog. The bound mobile
 * number is read from the config preferences when the view is built. Every button checks it first;
 * with no number the user is sent to BindPhoneActivity instead. The balance popup signs the number
 * with MD5 and fills its labels from the CallService response. The service dialog places a call
 * directly, asking for CALL_PHONE first and finishing the call in onRequestPermissionsResult once
 * it is granted.
 */
package com.garrofen.yyqg.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseFragment;
import com.garrofen.yyqg.bean.CallYECX;
import com.garrofen.yyqg.contact.ContactsActivity;
import com.garrofen.yyqg.customview.CustomDialog;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.CallService;
import com.garrofen.yyqg.ui.activity.BindPhoneActivity;
import com.garrofen.yyqg.ui.activity.DialActivity;
import com.garrofen.yyqg.ui.activity.FreeCallChongZhiActivity;
import com.garrofen.yyqg.ui.activity.FreeCallChongZhiKaActivity;
import com.garrofen.yyqg.ui.activity.THJLActivity;
import com.garrofen.yyqg.utils.MD5Util;

import org.apache.http.util.TextUtils;

public class FreeCallFragment extends BaseFragment implements OnClickListener{
	
	private View view;
	private ImageView bohao,kefu,tongxunlu,yue,duanxin,callRecord,chongzhi;
	Intent intent;
	
	/** 客服号码显示 */
	private TextView dialogTv;  
	
	/**可削除弹框*/
	public PopupWindow popupWindow;
	
	/**
	 * Loaded only in initView(LayoutInflater), so a number bound after the view exists is seen
	 * only when the view is built again.
	 */
	private String mobile;
	
	/**
	 * Every construction overwrites the static instance, so it always refers to the most recently
	 * created fragment.
	 */
	public FreeCallFragment() {
		instance = this;
	}
	public static FreeCallFragment instance = null;
	
	@Override
	public View initView(LayoutInflater inflater) {
		// The number must be read before the buttons get listeners, because every branch of
		// onClick depends on it.
		getMobile();
		view = inflater.inflate(R.layout.fragment_freecall, null);
		initView();
		return view;
	}

	private void getMobile() {
		SharedPreferences sp = getActivity().getSharedPreferences("config",getActivity().MODE_PRIVATE);
		mobile = sp.getString("mobile", "");
	}
	
	public void initView() {
		bohao=(ImageView) view.findViewById(R.id.call1);
		kefu=(ImageView) view.findViewById(R.id.call2);
		tongxunlu=(ImageView) view.findViewById(R.id.call3);
		yue=(ImageView) view.findViewById(R.id.call4);
		duanxin=(ImageView) view.findViewById(R.id.call5);
		callRecord=(ImageView) view.findViewById(R.id.call6);
		chongzhi=(ImageView) view.findViewById(R.id.call7);
		
		bohao.setOnClickListener(this);
		kefu.setOnClickListener(this);
		tongxunlu.setOnClickListener(this);
		yue.setOnClickListener(this);
		duanxin.setOnClickListener(this);
		callRecord.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		
	}



	

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}
	@Override
	public void onClick(View v) {
		// Every case shares the same guard: an empty mobile opens the binding screen and nothing
		// else happens.
		switch (v.getId()) {
		case R.id.call7://话费充值
			if(TextUtils.isEmpty(mobile)){
				intent=new Intent(getActivity(),BindPhoneActivity.class);
				startActivity(intent);
			}else{
				intent=new Intent(getActivity(),FreeCallChongZhiActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.call6://通话记录
			if(TextUtils.isEmpty(mobile)){
				intent=new Intent(getActivity(),BindPhoneActivity.class);
				startActivity(intent);
			}else{
				 intent=new Intent(getActivity(),THJLActivity.class);
				 startActivity(intent);
			}
			break;
		case R.id.call2://联系客服
			if(TextUtils.isEmpty(mobile)){
				intent=new Intent(getActivity(),BindPhoneActivity.class);
				startActivity(intent);
			}else{
				alertDialog();
			}
			break;
		case R.id.call1://拨号
			if(TextUtils.isEmpty(mobile)){
				intent=new Intent(getActivity(),BindPhoneActivity.class);
				startActivity(intent);
			}else{
				 intent=new Intent(getActivity(),DialActivity.class);
				 startActivity(intent);
			}
			break;
		case R.id.call5://短信
			if(TextUtils.isEmpty(mobile)){
				intent=new Intent(getActivity(),BindPhoneActivity.class);
				startActivity(intent);
			}else{
				// When isMNC is true, only the SEND_SMS request with code 2 is made here.
				// Otherwise the SMS composer opens directly.
				if (SHApplication.isMNC()) {
					// The request goes through the activity, so its result reaches the activity's
					// callback rather than this fragment's.
					getActivity().requestPermissions(new String[] { Manifest.permission.SEND_SMS }, 2);
				}else{
					sendSms();
				}
				
			}
			break;
		case R.id.call4://余额查询
			if(TextUtils.isEmpty(mobile)){
				intent=new Intent(getActivity(),BindPhoneActivity.class);
				startActivity(intent);
			}else{
				yecx();
			}
			break;
		case R.id.call3://通讯录
			if(TextUtils.isEmpty(mobile)){
				intent=new Intent(getActivity(),BindPhoneActivity.class);
				startActivity(intent);
			}else{
				intent=new Intent(getActivity(),ContactsActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 发送短信
	 */
	public void sendSms(){
		// An smsto: URI with no recipient opens the default SMS composer with an empty address.
		Uri smsToUri = Uri.parse("smsto:");  
        Intent intent = new Intent(  
                android.content.Intent.ACTION_SENDTO, smsToUri);  
        startActivity(intent);
	}
	
	
	/** 余额查询 
	 */
	public void yecx(){
		CallService service = new CallService(getActivity());
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.call_kefu, null);
		
		final TextView zhanghao = (TextView)contentView.findViewById(R.id.zhanghao);//账号
		final TextView yue = (TextView)contentView.findViewById(R.id.yue);//余额
		final TextView jifen = (TextView)contentView.findViewById(R.id.jifen);//积分
		final TextView isvip = (TextView)contentView.findViewById(R.id.isvip);//是否VIP
		final TextView riqi = (TextView)contentView.findViewById(R.id.youxiaoqi);//有效期
		
		zhanghao.setText("账号："+ mobile);
		// The signature is the MD5 of the mobile number followed by ,2, matching appid 2 in the
		// URL. For mobile 13800000000 the hashed text is 13800000000,2.
		String ms = mobile + ",2";
		String key = MD5Util.getStringMD5(ms);
		String url = null;
		if(TextUtils.isEmpty(mobile)){
			new Intent();
		} else {
			// The path carries the account name, then appid 2, then the sign computed above.
			url = com.garrofen.yyqg.constant.Urls.HOST+"/interface/getuserinfo/acctname/"+mobile+"/appid/2/sign/"+key;
		}
		service.getCallYECX(url, new BaseCallBackObject<CallYECX>() {
					@Override
					public void onSuccess(CallYECX cx) {
						yue.setText("金额："+cx.getBalance());
						jifen.setText("积分："+cx.getPoint());
						// An isvip value of exactly 0 shows no; any other value shows yes.
						if(cx.getIsvip().equals("0"))
							isvip.setText("是否VIP：不");
						else{
							isvip.setText("是否VIP：是");
						}
						riqi.setText("有效期："+ cx.getExpireddate());
					}
					@Override
					public void onFailed(int errorType, String showMessage,	String detailMessage) {
						
					}
				});
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(contentView);          
	    View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_freecall, null);  
	    popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);  
	    Button bt_dismiss = (Button) contentView.findViewById(R.id.chaxun_dismiss);
	    Button bt_chongzhi = (Button) contentView.findViewById(R.id.chongzhi);
	    bt_dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	    // The recharge button opens the card recharge screen and leaves the popup showing; only
	    // the dismiss button closes it.
	    bt_chongzhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FreeCallChongZhiKaActivity.class);
				startActivity(intent);
			}
		});
	   
		
	}
	
	
	
	
	/** 弹框 */
	private void alertDialog() {
		final CustomDialog dialog = new CustomDialog(getActivity(),R.style.CustomDialog);
		RelativeLayout view = (RelativeLayout) getLayoutInflater(null).inflate(R.layout.dialog_layout, null);
		dialog.setContentView(view);
		dialog.show();
		// The labels and buttons are looked up after show, inside the content view that was just
		// set.
		dialogTv = (TextView) dialog.findViewById(R.id.yue);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		dialogTv.setText("400-123-4567");//设置弹框显示的号码 
		ok.setText("呼叫");
		cancel.setText("取消");
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without CALL_PHONE, the click only asks for it with request code 3 and returns.
				// The call is then placed from onRequestPermissionsResult.
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 3);
					return;
				}
				Intent intenttel=new Intent();  
				intenttel.setAction(Intent.ACTION_CALL);
				intenttel.setData(Uri.parse("tel:4001234567"));
				startActivity(intenttel);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 3, the call request made by the service dialog through this fragment, is
		// handled. A grant immediately dials the same number the dialog's call button uses.
		if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567")));
		}
	}
}
