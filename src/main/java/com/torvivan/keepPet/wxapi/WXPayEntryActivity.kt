/*
 * Receives WeChat pay results: the SDK's handleIntent parses the launching intent and calls back
 * onReq or onResp. onResp then turns a pay response into an EventBus notice, a toast or a silent
 * close.
 */
package com.torvivan.keepPet.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.torvivan.keepPet.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import module.base.App
import module.ext.myToast

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val api: IWXAPI = WXAPIFactory.createWXAPI(App.get(), "YOUR_WECHAT_APP_ID")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_result)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the activity's intent keeps getIntent in step with the result being handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        println("------------------------------onResp (Pay), errCode = ${resp.errCode}, type = ${resp.type}")


        // 5: WeChat pay response
        if (resp.type == 5) {
            // 0 is success and posts "event_bus_pay" to subscribers, -2 is the user cancelling and
            // just closes, and any other code shows a failure toast before closing.
            when (resp.errCode) {
                0 -> {
                    EventBus.getDefault().post("event_bus_pay")
                    finish()
                }
                -2 -> {
                    finish()
                }
                else -> {
                    myToast("支付失败")
                    finish()
                }
            }

        }
    }
}
