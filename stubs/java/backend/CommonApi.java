// Backend stand-in (not the real server): reference-list endpoints of the in-memory HTTP server (profession/notice/nearby tags, cities), answered from the data files.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CommonApi {
    private CommonApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/common/profession?type=PROFESSION|ANNOUNCE|DISCOVERY → [{name}] (ProfessionBean list).
        r.open("GET", "app/common/profession", req -> {
            String type = req.query("type") == null ? "" : req.query("type").trim().toUpperCase(Locale.ROOT);
            List<String> names = RefData.tags(type);
            if (names == null) {
                return Reply.fail(1, "未知的类型: " + type);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : names) {
                list.add(Reply.obj("name", name));
            }
            return Reply.ok(list);
        });

        // GET app/common/citys → [{id, shortname, section}] (citypicker.model.City list).
        r.open("GET", "app/common/citys", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (RefData.City c : RefData.cities()) {
                list.add(Reply.obj("id", c.id, "shortname", c.shortname, "section", c.section));
            }
            return Reply.ok(list);
        });
    }
}
