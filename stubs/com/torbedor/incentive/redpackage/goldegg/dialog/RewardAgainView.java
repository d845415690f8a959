/* Stand-in for the host app's coin reward dialog: a plain dialog that tells the coins won. */
package com.torbedor.incentive.redpackage.goldegg.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class RewardAgainView {

    private final Context context;
    private String message;

    public RewardAgainView(Context context) {
        this.context = context;
    }

    public void buildYewuRewardAndAgainOrIKnow(int amount, String pos) {
        message = "恭喜获得" + amount + "金币";
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("我知道了", null).show();
    }
}
