/*
 * Checks two n_2 objects on Robolectric. One is built with 34 around a RequestUpdatesExTaskCall
 * and fed success or responses directly; the test then reads the call's result or failure. The
 * other is the result callback that ProxyBillingActivity builds in a full activity lifecycle: the
 * activity starts a dialog for a result, the test feeds a result back, and it reads what reached a
 * ResultReceiver.
 */
package router;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.n_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.huawei.location.RequestUpdatesExTaskCall;
import com.huawei.location.router.RouterResponse;
import com.huawei.location.router.entity.StatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The location-updates router callback and the billing dialog's result callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallbacksTest {
    @Test
    public void routerCompletesOrFailsTheRequest() {
        RequestUpdatesExTaskCall call = new RequestUpdatesExTaskCall();
        // onSuccess with no response still completes the call, with JSON "{}", status 0 and reason
        // success.
        new n_2(call, 34).onSuccess();
        assertEquals("{}", call.result.json);
        assertEquals(0, call.result.statusInfo.statusCode);
        assertEquals("success", call.result.statusInfo.errorReason);
        RouterResponse response = new RouterResponse("{\"locations\":[]}", new StatusInfo(0, 0, "success"));
        call = new RequestUpdatesExTaskCall();
        // A response with status code 0 must be passed on as the very same object.
        new n_2(call, 34).onResponse(response);
        assertSame(response, call.result);
        call = new RequestUpdatesExTaskCall();
        // A non-zero status code leaves result null and puts the status in failure instead.
        new n_2(call, 34).onResponse(new RouterResponse("", new StatusInfo(101, 10101, "no permission")));
        assertNull(call.result);
        assertEquals(101, call.failure.statusCode);
        assertEquals("no permission", call.failure.errorReason);
    }

    /**
     * Code and extras from the receiver's last call. Each finishDialog overwrites them.
     */
    private final Object[] sent = new Object[2];

    private ProxyBillingActivity finishDialog(int resultCode, Intent data) {
        // With a null Handler, send calls onReceiveResult at once on the sending thread, so sent
        // is filled by the time the activity has handled the result.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle extras) {
                sent[0] = code;
                sent[1] = extras;
            }
        };
        // The receiver and the dialog intent travel as extras of the starting intent, under the
        // keys the activity reads.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProxyBillingActivity.class)
                .putExtra(ProxyBillingActivity.RESULT_RECEIVER, receiver)
                .putExtra(ProxyBillingActivity.DIALOG_INTENT, new Intent("dialog"));
        // setup runs the activity through create, start and resume, so onCreate has already
        // started the dialog for a result.
        ProxyBillingActivity activity = Robolectric.buildActivity(ProxyBillingActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent dialog = shadow.getNextStartedActivityForResult().intent;
        assertEquals("dialog", dialog.getAction());
        // receiveResult delivers to onActivityResult with the request code the dialog intent was
        // started with.
        shadow.receiveResult(dialog, resultCode, data);
        // Handling the result must finish the activity.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void billingDialogResultReachesTheReceiver() {
        // RESULT_OK with RESPONSE_CODE 0 passes code 0 and the data's extras on, and logs nothing.
        finishDialog(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        assertEquals(0, sent[0]);
        assertEquals(0, ((Bundle) sent[1]).getInt("RESPONSE_CODE"));
        assertTrue(ShadowLog.getLogsForTag("ProxyBillingActivity").isEmpty());
        // A cancelled result with code 1 passes 1 on and logs one warning under this tag. The log
        // still holds the first call's entries, and there were none.
        finishDialog(Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals(1, sent[0]);
        assertEquals(1, ShadowLog.getLogsForTag("ProxyBillingActivity").size());
        // With null data the receiver gets 6, the value zzb.zzc returns for a null intent, and no
        // extras.
        finishDialog(Activity.RESULT_CANCELED, null);
        assertEquals(6, sent[0]);
        assertNull(sent[1]);
    }
}
