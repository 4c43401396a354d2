/*
 * Request path segments for generic data and file endpoints, each a string with a leading slash
 * such as "/paging", so it can be joined directly after a base path. They cover single-item and
 * batch writes, lookups, existence and count checks, queries, file upload and download, import and
 * export, and register and login.
 */
package com.synedex.core.constant.http;

/**
 * A batch variant adds an "s" to the single operation's path (insert/inserts, update/updates,
 * replace/replaces, delete/deletes). GET here is a path and is separate from MethodConsts.GET, the
 * HTTP method name.
 */
public class APIURLConsts {
    /**
     * 通过一个ID查询一条数据
     */
    public static final String GET = "/get";

    /**
     * 获取存放所有数据的集合
     */
    public static final String LIST = "/list";

    /**
     * 初始化
     */
    public static final String INIT = "/init";

    /**
     * 插入一条新数据
     */
    public static final String INSERT = "/insert";

    /**
     * 插入多条新数据
     */
    public static final String INSERTS = "/inserts";

    /**
     * 取随机数插入
     */
    public static final String INSERTR = "/insertr";

    /**
     * 修改一条数据
     */
    public static final String UPDATE = "/update";

    /**
     * 修改多条数据
     */
    public static final String UPDATES = "/updates";

    /**
     * 替换一条数据
     */
    public static final String REPLACE = "/replace";

    /**
     * 替换多条数据
     */
    public static final String REPLACES = "/replaces";

    /**
     * 通过一个ID删除一条数据
     */
    public static final String DELETE = "/delete";

    /**
     * 通过多个ID删除多条数据
     */
    public static final String DELETES = "/deletes";

    /**
     * 通过一个ID软删除一条数据
     */
    public static final String TDELETE = "/tdelete";

    /**
     * 查询一个ID是否存在
     */
    public static final String EXISTS = "/exists";

    /**
     * 统计数据数量
     */
    public static final String COUNT = "/count";

    /**
     * 查询满足条件的多条数据
     */
    public static final String FIND = "/find";

    /**
     * 分页查询
     */
    public static final String PAGING = "/paging";

    /**
     * 上传文件
     */
    public static final String UPLOAD = "/upload";

    /**
     * 提交文件
     */
    public static final String COMMIT = "/commit";

    /**
     * 下载文件
     */
    public static final String DOWNLOAD = "/download";

    /**
     * 检查
     */
    public static final String CHECK = "/check";

    /**
     * 导入
     */
    public static final String IMPORT = "/import";

    /**
     * 导出
     */
    public static final String EXPORT = "/export";

    /**
     * 注册
     */
    public static final String REGISTER = "/register";

    /**
     * 登录
     */
    public static final String LOGIN = "/login";
}
