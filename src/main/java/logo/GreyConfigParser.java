package logo;

import org.json.JSONObject;

/**
 * 灰度配置信息
 */
public class GreyConfigParser implements ResultParser {
    @Override
    public ParseResult parse(JSONObject jsonObject) throws ParseException {
        return parseGreyConfig(jsonObject);
    }

    public GreyConfig parseGreyConfig(JSONObject jsonObject) {
        GreyConfig greyConfig = new GreyConfig();
        greyConfig.global = jsonObject.optInt("global", 1);

        greyConfig.gatherInterval = jsonObject.optInt("gatherInterval", 0);
        greyConfig.verifyEid = jsonObject.optInt("verifyEid", 0);
        greyConfig.reportError = jsonObject.optInt("reportError", 0);
        greyConfig.repairEid = jsonObject.optInt("repairEid", 0);
        return greyConfig;
    }
}
