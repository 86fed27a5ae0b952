/*
 * Saves a plugin model sent through the router by inserting or replacing it in a new
 * PluginModelCache. A null model is ignored, and no callback is called either way.
 */
package com.weltetia.app.reader.plugin.action;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.cache.PluginModelCache;
import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.plugin.UpdatePluginModelEvent;

@Route(path = "/plugin/UpdatePluginModelEvent")
public class UpdatePluginModelAction extends BaseDataAction<UpdatePluginModelEvent> {

  @Override
  public void doAction(UpdatePluginModelEvent event) {
    JDPluginModel model = event.pluginModel;
    if (model != null) {
      PluginModelCache store = new PluginModelCache(app);
      store.insertOrReplace(model);
    }
  }
}
