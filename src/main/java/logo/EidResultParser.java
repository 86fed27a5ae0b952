package logo;

import org.json.JSONObject;

public class EidResultParser implements ResultParser {
    @Override
    public ParseResult parse(JSONObject jsonObject) throws ParseException {
        return parseEid(jsonObject);
    }

    public EidResult parseEid(JSONObject jsonObject) {
        EidResult result = new EidResult();
        result.success = jsonObject.optInt("code") == 200;
        result.eid = jsonObject.optString("eid");
        return result;
    }
}
