/*
 * Fixes a Volley string request to POST and returns the constructor's map from getParams, which
 * Volley form-encodes into the body; the map is held by reference, so entries added later are
 * sent.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POST request that sends its map as form parameters.
 */
public class ParamRequest extends StringRequest {
    public final Map<String, String> params;

    public ParamRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
