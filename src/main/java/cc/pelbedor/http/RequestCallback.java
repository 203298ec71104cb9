/*
 * Receives the xUtils callbacks for one HttpClient request and records each outcome in that client
 * through setResult, so the last callback before onFinished decides the code. onCache and
 * onlyCache both answer with the client's onlyCache flag, which execute set from the network
 * check. onFinished then parses rawResult when the code is positive and passes everything to the
 * listener.
 */
package cc.pelbedor.http;

import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

final class RequestCallback implements Callback.ProxyCacheCallback<String> {
    final HttpClient client;

    RequestCallback(HttpClient client) {
        this.client = client;
    }

    @Override
    public boolean onCache(String data) {
        LogUtil.d("onCache, onlycache:" + client.onlyCache);
        setResult(HttpClient.RET_CACHED, client.resultMsg, data);
        // Returns onlyCache, so the cached copy ends the request only when execute judged the
        // network unusable.
        return client.onlyCache;
    }

    @Override
    public boolean onlyCache() {
        LogUtil.d("onlyCache:" + client.onlyCache);
        return client.onlyCache;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.d("onSuccess:");
        LogUtil.d(result);
        // A cache-only request ends here with null; the code that onCache or execute set stays.
        if (client.onlyCache) return;
        setResult(HttpClient.RET_SUCCESS, client.resultMsg, result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.w("onError:" + ex.getMessage());
        // An error flagged isOnCallback becomes a parse error (-20), any other a server error
        // (-40); rawResult keeps what an earlier callback stored.
        setResult(isOnCallback ? HttpClient.RET_PARSE_ERROR : HttpClient.RET_SERVER_ERROR, ex.getMessage(), client.rawResult);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtil.w("onCancelled:" + cex.getMessage());
        setResult(HttpClient.RET_CANCELLED, cex.getMessage(), client.rawResult);
    }

    @Override
    public void onFinished() {
        LogUtil.w("onFinished");
        onComplated();
    }

    private void onComplated() {
        LogUtil.d("onComplated1 ret_msg:" + client.resultMsg + ",code:" + client.resultCode);
        // Only 1 (cached) and 2 (success) are positive, so only real data is parsed; for negative
        // codes result stays null.
        if (client.resultCode > 0) {
            //成功与缓存情况下解析返回值
            try {
                client.result = HttpClient.gson.fromJson(client.rawResult, client.responseClass);
                //解析过后 data 为空也认为没有数据
                if (client.result == null) {
                    client.resultCode = HttpClient.RET_NO_DATA;
                }
            } catch (JsonSyntaxException e) {
                client.resultCode = HttpClient.RET_PARSE_ERROR;
                client.resultMsg = e.getMessage();
            }
        }
        LogUtil.d("onComplated2 ret_msg:" + client.resultMsg + ",code:" + client.resultCode);

        if (client.listener != null) {
            client.listener.onComplated(client.resultCode, client.resultMsg, client.result, client.rawResult);
        }
    }

    /**
     * Overwrites all three fields, so a later callback replaces an earlier one; e.g. onCache then
     * onError leaves -40 or -20 with rawResult still holding the cached data.
     */
    private void setResult(int code, String msg, String data) {
        LogUtil.d("setResult: code " + code + ", msg " + msg);
        client.rawResult = data;
        client.resultMsg = msg;
        client.resultCode = code;
    }

}
