package logo;

import org.json.JSONObject;

public class EmptyResultParser implements ResultParser {
    @Override
    public ParseResult parse(JSONObject jsonObject) throws ParseException {
        return parseEmpty(jsonObject);
    }

    public EmptyResult parseEmpty(JSONObject jsonObject) {
        return null;
    }
}
