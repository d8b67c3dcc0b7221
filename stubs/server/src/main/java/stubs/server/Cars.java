// Stand-in for the school's server (test host only): the car and quote data of the template screens.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.s;

/**
 * Stand-in for the school's server: the car data of the template screens - brands, series,
 * models, their parameters (the https car API) and the quote list (car/*, quote/*).
 */
final class Cars {

    private Cars() {
    }

    static JsonElement handle(Req r) throws Req.Refusal {
        Store db = r.db;
        String[] parts = r.action.split("/");
        String what = parts.length > 1 ? parts[0] + "/" + parts[1] : r.action;
        String id = parts.length > 2 ? parts[2] : "";
        switch (what) {
            case "car/carseries": {
                List<JsonObject> out = new ArrayList<>();
                if (id.isEmpty()) {
                    for (JsonObject brand : db.table("carBrands")) {
                        out.add(brand(brand));
                    }
                } else {
                    JsonObject brand = db.find("carBrands", "id", id);
                    for (JsonObject series : db.all("carSeries", "brandId", id)) {
                        out.add(series(series, brand));
                    }
                }
                return SchoolServer.array(out);
            }
            case "car/cartype": {
                JsonObject series = db.find("carSeries", "id", id);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject type : db.all("carTypes", "seriesId", id)) {
                    JsonObject row = Store.pick(type, "name", "model");
                    row.addProperty("id", Long.parseLong(s(type, "id")));
                    row.addProperty("price", Store.num(type, "price"));
                    row.addProperty("mode", Store.num(type, "mode"));
                    row.addProperty("isConfigCar", 0);
                    row.add("carSeries", series(series, db.find("carBrands", "id", s(series, "brandId"))));
                    out.add(row);
                }
                return SchoolServer.array(out);
            }
            case "car/carParam": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : db.all("carParams", "modelId", r.need("modelId", "请选择车型"))) {
                    out.add(Store.pick(p, "groupName", "itemName"));
                }
                return SchoolServer.array(out);
            }
            case "quote/my": {
                // The signed-in user's own quotes, 20 to a page, the page (from 0) in the path.
                List<JsonObject> mine = db.all("quotes", "userId", s(r.user(), "id"));
                return SchoolServer.array(Req.slice(mine, id.isEmpty() ? 0 : Integer.parseInt(id), 20));
            }
            default:
                throw SchoolServer.unknown(r);
        }
    }

    private static JsonObject brand(JsonObject brand) {
        JsonObject out = Store.pick(brand, "name", "picUrl");
        out.addProperty("id", Long.parseLong(s(brand, "id")));
        out.addProperty("firstLetter", s(brand, "pinyin"));
        return out;
    }

    private static JsonObject series(JsonObject series, JsonObject brand) {
        if (series == null) {
            return new JsonObject();
        }
        JsonObject out = Store.pick(series, "producer", "name", "producerPy", "namePy");
        out.addProperty("id", Long.parseLong(s(series, "id")));
        if (brand != null) {
            out.add("carBrand", brand(brand));
        }
        return out;
    }
}
