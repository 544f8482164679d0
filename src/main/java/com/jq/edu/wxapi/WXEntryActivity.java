/*
 * Receives callbacks from the WeChat SDK: onCreate builds an API handle and passes the launching
 * intent to handleIntent, which calls back onReq or onResp on this activity. A show-message
 * request opens ShareActivity with a course extra of 2 and closes this screen, while any response
 * only logs its error code and finishes.
 */
package com.jq.edu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jq.edu.R;
import com.jq.edu.ui.query.ShareActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.jetbrains.annotations.Nullable;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Passing this as the handler routes the parsed request or response into onReq or onResp
        // below.
        api.handleIntent(getIntent(), this);
    }


	@Override
	public void onReq(BaseReq req) {
		// Both the type constant and the instanceof check must hold before the cast on the next
		// line; other request types are ignored.
		if (req.getType()==ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req){
			ShowMessageFromWX.Req rs=(ShowMessageFromWX.Req) req;
			//从微信传来的值
			String mMessageExt = rs.message.messageExt;
			Log.e("extInfo", String.valueOf(mMessageExt));
			onBackPressed();
			Bundle args = new Bundle();
			// The course extra is fixed at 2 whatever the message carries.
			args.putInt("course", 2);
			Intent intent1 = new Intent(this, ShareActivity.class);
			intent1.putExtras(args);
			startActivity(intent1);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			finish();


			}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		 Log.e("tagtag","baseResp");
		 // The activity finishes before the switch, so the cases below only log and pass no result
		 // to other screens.
		 finish();
         switch (baseResp.errCode) {
     		case BaseResp.ErrCode.ERR_OK:
    			 Log.e("tagtag"," BaseResp.ErrCode.ERR_OK");
     			break;
     		case BaseResp.ErrCode.ERR_USER_CANCEL:
    			 Log.e("tagtag"," BaseResp.ErrCode.ERR_USER_CANCEL");
     			break;
     		case BaseResp.ErrCode.ERR_AUTH_DENIED:
    			 Log.e("tagtag"," BaseResp.ErrCode.ERR_AUTH_DENIED");
     			break;
     		default:
     			break;
 		}
        
    
    
}
}
