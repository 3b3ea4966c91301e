/*
 * Callback for a Volley request: String result on success, VolleyError on failure.
 */
package com.garrofen.yyqg.volley;

import com.android.volley.VolleyError;

public interface RequestListener {
    void requestSuccess(String result);

    void requestError(VolleyError error);
}
