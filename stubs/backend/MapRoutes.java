package backend;

/*
 * The backend stand-in's campus map routes (UniversityMapApi), base http://127.0.0.1:<port>/api/:
 * place types, the places of a campus (paged by offset/limit, each with its type and the bus
 * routes that serve it), the bus routes of a campus and one route's path and stops, over the seed
 * sections placeTypes, campusPlaces and busRoutes (seed-map.json). Sign-in is required. It also
 * hands the routes to the bus feed stand-in (BusFeed) on the next port (R.string.socketURL).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import backend.Http.ApiError;
import backend.Http.Reply;

import static backend.Http.now;
import static backend.Http.num;
import static backend.Http.pick;

final class MapRoutes {

    private static final List<String> TYPE_KEYS = Arrays.asList("id", "nameEn", "nameTh");
    private static final List<String> PLACE_KEYS = Arrays.asList("id", "nameEn", "nameTh", "latitude", "longitude");
    private static final List<String> ROUTE_KEYS = Arrays.asList("id", "nameEn", "nameTh", "color", "lastUpdatedDate");

    private MapRoutes() {
    }

    static void register(BackendServer server, final Store st) {
        BusFeed.serve(server.port() + 1, st.array("busRoutes"));

        server.route("GET", "/api/places/placeTypes", r -> {
            st.user(r, true);
            JsonArray types = new JsonArray();
            for (JsonElement e : st.array("placeTypes")) types.add(pick(e.getAsJsonObject(), TYPE_KEYS));
            JsonObject data = new JsonObject();
            data.add("placeTypes", types);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/api/places", r -> {
            st.user(r, true);
            int campusId = r.queryInt("campusId", 0);
            int offset = r.queryInt("offset", 0);
            int limit = r.queryInt("limit", 20);
            JsonArray all = new JsonArray();
            for (JsonElement e : st.array("campusPlaces")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "campusId", 0) != campusId) continue;
                JsonObject place = pick(p, PLACE_KEYS);
                place.add("placeType", byId(st.array("placeTypes"), num(p, "placeTypeId", 0), TYPE_KEYS));
                JsonArray routes = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("routeIds")) {
                    routes.add(byId(st.array("busRoutes"), id.getAsInt(), ROUTE_KEYS));
                }
                place.add("routes", routes);
                all.add(place);
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < all.size() && i < offset + limit; i++) page.add(all.get(i));
            JsonObject info = new JsonObject();
            info.addProperty("offset", offset);
            info.addProperty("limit", limit);
            info.addProperty("total", all.size());
            JsonObject data = new JsonObject();
            data.add("places", page);
            data.add("paginationInfo", info);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/api/routes", r -> {
            st.user(r, true);
            int campusId = r.queryInt("campusId", 0);
            JsonArray routes = new JsonArray();
            for (JsonElement e : st.array("busRoutes")) {
                if (num(e.getAsJsonObject(), "campusId", 0) == campusId) routes.add(pick(e.getAsJsonObject(), ROUTE_KEYS));
            }
            JsonObject data = new JsonObject();
            data.add("routes", routes);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });

        server.route("GET", "/api/routes/{routeId}", r -> {
            st.user(r, true);
            JsonObject route = find(st.array("busRoutes"), Integer.parseInt(r.param(1)));
            if (route == null) throw new ApiError(404, "40400", "No such route");
            JsonArray path = new JsonArray();
            int seq = 1;
            for (JsonElement point : route.getAsJsonArray("path")) {
                JsonObject p = new JsonObject();
                p.addProperty("latitude", point.getAsJsonArray().get(0).getAsDouble());
                p.addProperty("longitude", point.getAsJsonArray().get(1).getAsDouble());
                p.addProperty("seq", seq++);
                path.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("busStops", route.getAsJsonArray("stops"));
            data.add("routeData", path);
            data.addProperty("rsDTTM", now());
            return Reply.ok(data);
        });
    }

    static JsonObject find(JsonArray items, int id) {
        for (JsonElement e : items) {
            if (num(e.getAsJsonObject(), "id", -1) == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byId(JsonArray items, int id, List<String> keys) {
        JsonObject found = find(items, id);
        return found == null ? new JsonObject() : pick(found, keys);
    }
}
