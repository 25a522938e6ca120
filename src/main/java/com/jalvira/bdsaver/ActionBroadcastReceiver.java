/*
 * Handles one broadcast action: it reads a numeric type extra and a text extra and logs both
 * through helper. For type 1 it first schedules a ServerListUpdater half a second later. Every
 * exception is swallowed, so onReceive never throws. This includes a missing or non-numeric type.
 */
package com.jalvira.bdsaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import util.helper;

class ActionBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ActionBroadcastReceiver(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        try{

            if(intent.getAction()!=null&&intent.getAction().equalsIgnoreCase(helper.protect("017146139144141139"))){

                // Integer.parseInt throws on a null or non-numeric extra. The outer catch then
                // skips the scheduling and both log lines.
                int type=Integer.parseInt(intent.getStringExtra(helper.protect("020139151149149137150140")));

                helper.appendEncodedLog(helper.protect("065213231244248235229231162197241239239227240230162244231229231235248231230162228251162210235240237235162191162162")+type);

                if(type==1){

                    try{

                        // The Handler binds to the looper of the thread running onReceive. The 500
                        // ms delay gives ServerListUpdater its own later turn on that looper.
                        Handler handler= new Handler();

                        Runnable r = new ServerListUpdater(this);
                        handler.postDelayed(r, 500);

                    }
                    catch(Exception ex){}}


                String msg=intent.getStringExtra(helper.protect("015131128147128"));

                helper.appendEncodedLog(helper.protect("060204222235239226220222153221218237218153235222220222226239222221153219242153201226231228226153182153153")+msg);

            }}catch(Exception ex){}

    }

}
