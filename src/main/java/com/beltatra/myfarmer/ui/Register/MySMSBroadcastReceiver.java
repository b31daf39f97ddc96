/*
 * Filters broadcasts to the SMS Retriever action, reads their status extra and branches on it. On
 * success, the first run of four or more digits in the message goes to the listener set through
 * initOTPListener; on timeout, the listener is told instead. That listener must be set before a
 * broadcast arrives, since both branches call it directly.
 */
package com.beltatra.myfarmer.ui.Register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS that the SMS Retriever hands over and passes the OTP in its text to the
 * listener, or tells it that no SMS came in time.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * For example, "Use 123 or 456789" gives "456789": three digits are too few, and find takes
     * the earliest match that qualifies.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\d{4,}");
    private OTPReceiveListener otpReceiver;

    public void initOTPListener(OTPReceiveListener receiver) {
        this.otpReceiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // A missing message text becomes empty, which matches nothing, so no callback runs.
            Matcher matcher = OTP_PATTERN.matcher(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE, ""));
            if (matcher.find()) {
                otpReceiver.onOTPReceived(matcher.group());
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            // Any other status code calls nothing.
            otpReceiver.onOTPTimeOut();
        }
    }

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }
}
