/*
 * Shows the support phone number and email from string resources; tapping the phone line opens the
 * dialer with the number filled in.
 */
package com.cybeto.cloudprinter.business.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;

// 联系我们
public class ContactUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contactus;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("联系我们");
        TextView phone = findViewById(R.id.contact_phone);
        TextView email = findViewById(R.id.contact_email);
        phone.setText("客服电话：" + getString(R.string.contact_phone));
        email.setText("客服邮箱：" + getString(R.string.contact_email));
        // ACTION_DIAL only prefills the dialer and places no call, and only the phone line is
        // clickable; the email is shown for reading only.
        phone.setOnClickListener(view -> startActivity(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_phone)))));
    }
}
