/*
 * Receives Binder transactions for the ISignalCallback interface and turns them into calls on a
 * QueryInfoGenerationCallback. dispatchTransaction reads each call's arguments from the parcel
 * according to the transaction code. It then reports either a failure string or a QueryInfo built
 * from the query, the extras bundle and the request id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzex;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallbackStub extends AbstractBase implements SignalCallback {

    public final QueryInfoGenerationCallback callback;

    public QueryInfoCallbackStub(QueryInfoRequest request, QueryInfoGenerationCallback callback) {
        super("com.google.android.gms.ads.internal.signals.ISignalCallback");
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 reads and discards two strings. Unknown codes return false without writing a
        // reply.
        switch (code) {
            case 1:
                data.readString();
                data.readString();
                ParcelUtil.finishRead(data);
                break;
            case 2:
                String error = data.readString();
                ParcelUtil.finishRead(data);
                onFailure(error);
                break;
            case 3:
                // Arguments must be read in the order the caller wrote them: query, request id,
                // then bundle. This differs from the order in which onSignalsGenerated takes them.
                String query = data.readString();
                String requestId = data.readString();
                Bundle bundle = (Bundle) ParcelUtil.readTyped(data, Bundle.CREATOR);
                ParcelUtil.finishRead(data);
                onSignalsGenerated(query, bundle, requestId);
                break;
            default:
                return false;
        }

        reply.writeNoException();
        return true;
    }

    @Override
    public final void onFailure(String str) {
        callback.onFailure(str);
    }

    @Override
    public final void onSignalsGenerated(String str, Bundle bundle, String str2) {
        QueryInfo queryInfo = new QueryInfo(new zzex(str, bundle, str2));
        callback.onSuccess(queryInfo);
    }
}
