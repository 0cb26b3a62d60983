// Backend stand-in (not the real server): file upload endpoint of the in-memory HTTP server, and serving of the stored files.
package backend;

final class UploadApi {
    private UploadApi() {
    }

    static void register(Router r, final Store store) {
        // POST api/upload/upload (token; multipart part "file") → data = the stored path "upload/<n>-<name>".
        r.user("POST", "api/upload/upload", req -> {
            Multipart.Part file = req.part("file");
            if (file == null) {
                return Reply.fail(1, "请选择文件");
            }
            return Reply.ok(store.storeUpload(file.fileName, file.bytes));
        });

        // GET upload/<file> and /ystart/upload/<file>: the stored bytes.
        r.open("GET", "upload/{file}", req -> {
            String path = "upload/" + req.pathParam("file");
            byte[] bytes = store.upload(path);
            if (bytes == null) {
                return Reply.fail(404, "文件不存在").status(404);
            }
            return Reply.bytes(bytes, Reply.typeFor(path));
        }).alsoAtRoot();
    }
}
