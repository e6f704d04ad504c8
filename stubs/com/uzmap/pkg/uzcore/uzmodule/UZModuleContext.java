package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's call context, which no registry serves: the JSON arguments
 * of one call that the page makes to a module's jsmethod_ method.
 */
public class UZModuleContext extends JSONObject {

    public UZModuleContext(String json) throws JSONException {
        super(json);
    }
}
