/*
 * Rejects a model when a row with the same unique field values already exists under a different
 * key, by querying a Mapper bean looked up by name in the Spring context. initialize copies the
 * annotation attributes into fields, and isValid then builds a parameter map from the model's
 * fields, calls mapper.get, and compares key fields between the model and the found row. A missing
 * bean, a bean that is not a Mapper, a missing field or a DAOException all log a warning and let
 * the model pass. The result is false only when a row is found and the model's key is empty or
 * differs.
 */
package com.synedex.core.pc.api.validation;

import com.google.common.base.Strings;
import com.synedex.core.pc.api.dao.DAOException;
import com.synedex.core.pc.api.mybatis.mapper.Mapper;
import com.synedex.core.pc.api.shiro.manager.CurrentTokenContextManager;
import com.synedex.core.pc.data.AbstractObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ReflectionUtils;

/**
 * 通过唯一索引判断数据已经存在的验证器。
 * 
 * 注意，要验证的企业不能从Mapper获取到，Mapper一般都有 enterprise_kid 一致的过滤。
 * 所以若唯一索引有 enterprise_kid 的话，则默认会取Token中的 enterprise_kid值，忽略
 * 输入对象中的相应key值。
 * 
 */
public class NotExistValidator extends AbstractObject implements ConstraintValidator<NotExist, Object> {

	/**
	 * Filled by initialize before any isValid call and read by isValid; a uniques entry looks like
	 * "enterprise_kid, code".
	 */
	String[] uniques;
	
	String[] keys;
	
	String mapperImpl;
	
    @Override
    public void initialize(final NotExist notExist) {
        this.keys = notExist.keys();
        this.uniques = notExist.uniques();
        this.mapperImpl = notExist.mapperImpl();
    }

    @Autowired
    private ApplicationContext appContext;
    
    @Override
    public boolean isValid(final Object model, final ConstraintValidatorContext constraintValidatorContext) {
    	/*
    	 * 如果指定的Mapper不存在或者不符合要求，则对不存在的进行日志记录，同时直接返回 true，以便让验证
    	 * 能够继续进行下去。
    	 */
    	Object bean = appContext.containsBean(mapperImpl) ? appContext.getBean(mapperImpl) : null;
    	if (Objects.isNull(bean)) {
            this.getLogger().warn(model.getClass().getName() + "的验证，Mapper{" + mapperImpl + "}不存在。");
            return true;
    	} else if (bean instanceof Mapper) {
			Mapper<?> mapper = (Mapper<?>) bean;
    		// 只有第一个唯一索引参与验证
    		for (String us : uniques) {
    			Map<String,Object> params = new HashMap<>();    			
    			// The pattern splits on ", ", a space or a comma, so "enterprise_kid, code" and
    			// "enterprise_kid,code" both give enterprise_kid and code, each used as both map
    			// key and field name.
    			for (String u : us.split(", | |,")) {
    				// The token value overrides the model only when a token context exists and its
    				// enterprise_kid is non-empty; otherwise the model field is read like any
    				// other name.
    				if ("enterprise_kid".equals(u) 
    						&& Objects.nonNull(CurrentTokenContextManager.getCurrentTokenContext()) 
    						&& !Strings.isNullOrEmpty(CurrentTokenContextManager.getCurrentTokenContext().getEnterprise_kid())) {
    					params.put(u, CurrentTokenContextManager.getCurrentTokenContext().getEnterprise_kid());
    				} else {
        				// findField also searches superclasses, so inherited fields count; a name
        				// with no field skips the check rather than failing it.
        				Field field = ReflectionUtils.findField(model.getClass(), u);
        				if (Objects.isNull(field)) {
        		            this.getLogger().warn(model.getClass().getName() + "不存在唯一索引中的" + u + "字段，跳过验证。");
        		            return true;        					
        				}
        				// Needed because model fields are usually private, and getField cannot
        				// read them without it.
        				field.setAccessible(true);
        				Object val = ReflectionUtils.getField(field, model);
        				params.put(u, val);
    				}
    			}
    			try {
    				// A null result means no row holds these unique values, so the model is
    				// accepted.
    				Object db = mapper.get(params);
    				if (Objects.isNull(db)) return true;
    				else {
    					// Every key must match for the row to count as the model itself: a model
    					// with id 5 that finds a row with id 5 is an update and passes, while a
    					// found id 7 means another record already holds the values.
    					for (String k : keys) {
    						Field fieldModel = ReflectionUtils.findField(model.getClass(), k);

    						if (Objects.isNull(fieldModel)) {
    				            this.getLogger().warn(model.getClass().getName() + "不存在主键中的" + k + "字段，跳过验证。");
    				            return true;
    						}
    						fieldModel.setAccessible(true);
    						
    						Field fieldDb = null;
    						// When model and row share a class, the model's field is reused;
    						// otherwise the same name is looked up on the row's class.
    						if (model.getClass().equals(db.getClass())) fieldDb = fieldModel;
    						else {
        						fieldDb = ReflectionUtils.findField(db.getClass(), k);	
        						if (Objects.isNull(fieldDb)) {
        				            this.getLogger().warn(db.getClass().getName() + "不存在主键中的" + k + "字段，跳过验证。");
        				            return true;
        						}
        						fieldDb.setAccessible(true);    							
    						}
    						
    						Object kValModel = ReflectionUtils.getField(fieldModel, model);
    						// A model without a key is a new record, and the found row already holds
    						// its unique values.
    						if (Objects.isNull(kValModel) || Strings.isNullOrEmpty(kValModel.toString())) { // 验证的key值为空
    	    					this.getLogger().warn(model.getClass().getName() + "的验证，" + k + "字段的值为空，按新记录验证。");
    	    					return false;
    						}

    						Object kValDB = ReflectionUtils.getField(fieldDb, db);
    						if (!(kValDB.equals(kValModel))) {
    							return false;
    						}
    					}
    					return true;
    				}
				} catch (DAOException e) {
					// A failed lookup lets the model pass and logs the detail.
					this.getLogger().warn(model.getClass().getName() + "的验证，通过" + Arrays.toString(uniques) + "获取唯一索引值失败，跳过验证，" + e.getDetail());
					return true;
				}
    		}
    		// Reached only when uniques is empty, since every pass through the loop body returns.
    		return true;
    	} else {
    		this.getLogger().warn(model.getClass().getName() + "的验证，Mapper{" + mapperImpl + "}必须实现com.synedex.core.pc.api.mybatis.mapper.Mapper<E>接口，跳过验证。");
    		return true;
    	}
    }
}
