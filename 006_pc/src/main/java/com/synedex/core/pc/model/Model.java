/*
 * Base for data models; its annotation makes fastjson skip the deleted flag and all creator and
 * editor name and time fields.
 */
package com.synedex.core.pc.model;

import com.alibaba.fastjson.annotation.JSONType;
import com.synedex.core.model.ModelBean;

@JSONType(ignores = { 
		"deleted",
		"creator",
		"create_name",
		"create_time",
		"editor",
		"edit_name",
		"edit_time"
})
/** 数据模型基类
 * 
 */
public class Model implements ModelBean{}
