// Backend stand-in (not the real server): route table of the in-memory HTTP server (method + path pattern -> handler).
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Patterns are relative to the base path ({@code /ystart/}) and may hold {@code {param}} segments,
 * e.g. {@code app/{type}/login}. A route marked {@code alsoAtRoot} also answers at {@code /<pattern>}.
 * The first matching route wins, in the order routes were added.
 */
final class Router {

    /** Computes a reply from a request; {@code req.user} is set when the route needs a token. */
    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final boolean needsToken;
        final Handler handler;
        boolean alsoAtRoot;

        Route(String method, String pattern, boolean needsToken, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.needsToken = needsToken;
            this.handler = handler;
        }

        /** Also serve this route without the base path (e.g. {@code /upload/...}). */
        Route alsoAtRoot() {
            alsoAtRoot = true;
            return this;
        }
    }

    static final class Match {
        final Route route;
        final Map<String, String> params;

        Match(Route route, Map<String, String> params) {
            this.route = route;
            this.params = params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route anyone may call. */
    Route open(String method, String pattern, Handler handler) {
        return add(new Route(method, pattern, false, handler));
    }

    /** A route acting for "the user": a missing or unknown {@code token} header answers 401. */
    Route user(String method, String pattern, Handler handler) {
        return add(new Route(method, pattern, true, handler));
    }

    private synchronized Route add(Route route) {
        routes.add(route);
        return route;
    }

    /** {@code rawRelPath} is the raw (still percent-encoded) path without the leading base path. */
    synchronized Match match(String method, String rawRelPath, boolean underBase) {
        String[] parts = rawRelPath.split("/", -1);
        for (Route route : routes) {
            if (!route.method.equalsIgnoreCase(method) || (!underBase && !route.alsoAtRoot)) {
                continue;
            }
            Map<String, String> params = matchSegments(route.segments, parts);
            if (params != null) {
                return new Match(route, params);
            }
        }
        return null;
    }

    private static Map<String, String> matchSegments(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            String value = decode(parts[i]);
            if (p.length() > 2 && p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), value);
            } else if (!p.equals(value)) {
                return null;
            }
        }
        return params;
    }

    private static String decode(String segment) {
        try {
            // A path segment keeps '+' as is; only %XX escapes are decoded.
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return segment;
        }
    }
}
