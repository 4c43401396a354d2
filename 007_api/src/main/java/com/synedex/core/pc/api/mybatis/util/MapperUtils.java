/*
 * Wraps each mapper call in handle, which traces the parameters and the result through the calling
 * AbstractMapper's logger and converts any exception into a DAOException with a per-operation
 * result code. Single-object insert, insertr and update call autoFillField first, so blank kid and
 * code fields get generated values and a null deleted flag becomes NO. inserts splits a list into
 * chunks of at most 200 and sums the row counts returned for each chunk.
 */
package com.synedex.core.pc.api.mybatis.util;

import com.google.common.base.Strings;
import com.synedex.core.enums.YesOrNoEnum;
import com.synedex.core.generator.CodeGenerator;
import com.synedex.core.generator.KIDGenerator;
import com.synedex.core.model.support.CodeSupport;
import com.synedex.core.model.support.DeletedSupport;
import com.synedex.core.model.support.KidSupport;
import com.synedex.core.pc.api.dao.DAOException;
import com.synedex.core.pc.api.mybatis.mapper.Mapper;
import com.synedex.core.pc.api.mybatis.mapper.impl.AbstractMapper;
import com.synedex.core.pc.util.TraceUtils;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.util.ExceptionUtils;
import com.synedex.core.util.function.Handler;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.util.Assert;

public class MapperUtils {

    public static <E> E get(final AbstractMapper mapperImpl, final Mapper<E> mapper, final Map<String, Object> params) throws DAOException {
        return handle(mapperImpl, params, () -> mapper.get(params), FailureResultConsts.INVALID_DATABASE_FIND_FAIL);
    }

    public static <E> List<E> list(final AbstractMapper mapperImpl, final Mapper<E> mapper, final Map<String, Object> params) throws DAOException {
        return handle(mapperImpl, params, () -> mapper.list(params), FailureResultConsts.INVALID_DATABASE_FIND_FAIL);
    }

    public static int exists(final AbstractMapper mapperImpl, final Mapper<?> mapper, final Map<String, Object> params) throws DAOException {
        return handle(mapperImpl, params, () -> mapper.exists(params), FailureResultConsts.INVALID_DATABASE_FIND_FAIL);
    }

    public static <E> int exists(final AbstractMapper mapperImpl, final Mapper<E> mapper, final E object) throws DAOException {
        return handle(mapperImpl, object, () -> mapper.exists(object), FailureResultConsts.INVALID_DATABASE_FIND_FAIL);
    }

    public static <E> int insert(final AbstractMapper mapperImpl, final Mapper<E> mapper, final E object) throws DAOException {
        return handle(mapperImpl, object, () -> {
            autoFillField(object);
            return mapper.insert(object);
        }, FailureResultConsts.INVALID_DATABASE_INSERT_FAIL);
    }

    public static <E> E insertr(final AbstractMapper mapperImpl, final Mapper<E> mapper, final E object) throws DAOException {
        return handle(mapperImpl, object, () -> {
            autoFillField(object);
            return mapper.insertr(object);
        }, FailureResultConsts.INVALID_DATABASE_INSERT_FAIL);
    }

    /**
     * autoFillField runs before update too, so a blank kid or code receives a newly generated
     * value instead of staying blank.
     */
    public static <E> int update(final AbstractMapper mapperImpl, final Mapper<E> mapper, final E object) throws DAOException {
        return handle(mapperImpl, object, () -> {
            autoFillField(object);
            return mapper.update(object);
        }, FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL);
    }

    /**
     * Batch insert skips autoFillField, so list elements are sent with whatever kid, code and
     * deleted values they already hold.
     */
    public static <E> int inserts(final AbstractMapper mapperImpl, final Mapper<E> mapper, final List<E> list) throws DAOException {
        return handle(mapperImpl, list, () -> {
            // 分批新增，每批最多 200 条
            final int batch = 200;
            // Ceiling division: 450 rows give (450 + 199) / 200 = 3 batches. An empty list gives
            // 0, so mapper.inserts is never called and 0 is returned.
            final int count = (list.size() + batch - 1) / batch;
            int fromIndex = 0;
            int toIndex = 0;
            int ret = 0;
            for (int i = 0; i < count; i++) {
                fromIndex = i * batch;
                // For 450 rows the third batch starts at 400 and takes min(200, 50) = 50, ending
                // at 450. subList returns views of the original list, so that list must not change
                // during the loop.
                toIndex = fromIndex + Math.min(batch, list.size() - i * batch);
                ret += mapper.inserts(list.subList(fromIndex, toIndex));
            }
            return ret;
        }, FailureResultConsts.INVALID_DATABASE_INSERT_FAIL);
    }

    /**
     * Unlike inserts, the whole list goes to the mapper in a single call.
     */
    public static <E> int updates(final AbstractMapper mapperImpl, final Mapper<E> mapper, final List<E> object) throws DAOException {
        return handle(mapperImpl, object, () -> mapper.updates(object), FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL);
    }

    public static <E> int delete(final AbstractMapper mapperImpl, final Mapper<E> mapper, final Map<String, Object> params) throws DAOException {
        return handle(mapperImpl, params, () -> mapper.delete(params), FailureResultConsts.INVALID_DATABASE_DELETE_FAIL);
    }

    public static <E> int tdelete(final AbstractMapper mapperImpl, final Mapper<E> mapper, final Map<String, Object> params) throws DAOException {
        return handle(mapperImpl, params, () -> mapper.tdelete(params), FailureResultConsts.INVALID_DATABASE_DELETE_FAIL);
    }

    /**
     * When params is null, only its trace output is skipped and the handler still runs. A
     * DuplicateKeyException is logged at info and mapped to INVALID_DATABASE_EXISTS_FAIL whatever
     * resultCode is. Every other exception, including a DAOException thrown by the handler, is
     * logged at warn and rethrown with resultCode. Only a null handler escapes, as the
     * IllegalArgumentException from Assert.
     */
    public static <T> T handle(final AbstractMapper mapperImpl, final Object params, final Handler<T> handler, final int resultCode) throws DAOException {
        Assert.notNull(handler, "this handler is required.");

        try {
            if (Objects.nonNull(params)) {
                TraceUtils.outputTraceParam(mapperImpl, params);
            }
            final T result = handler.apply();
            TraceUtils.outputTraceReturn(mapperImpl, result);
            return result;
        } catch (final DuplicateKeyException e) {
            mapperImpl.getLogger().info("Params: " + TraceUtils.trace(params) + 
                    "\nException: " + ExceptionUtils.getStackTraces(e, 1, 9));
            throw new DAOException(FailureResultConsts.INVALID_DATABASE_EXISTS_FAIL, e.getMessage(), e);
        } catch (final Exception e) {
            mapperImpl.getLogger().warn("Params: " + TraceUtils.trace(params) + 
                    "\nException: " + ExceptionUtils.getStackTraces(e, 1, 9));
            throw new DAOException(resultCode, ExceptionUtils.getMessage(e), e);
        }

    }

    /**
     * Fills only blank values: kid and code when null or empty, deleted when null. A null object,
     * or one that implements none of the three interfaces, passes through unchanged because
     * instanceof is false. An object that implements several of them gets each one filled.
     */
    public static <E> void autoFillField(final E obj) {
        if (obj instanceof KidSupport) {
            final KidSupport support = (KidSupport) obj;
            if (Strings.isNullOrEmpty(support.getKid())) {
                support.setKid(KIDGenerator.generateKID().toString());
            }
        }
        if (obj instanceof CodeSupport) {
            final CodeSupport support = (CodeSupport) obj;
            if (Strings.isNullOrEmpty(support.getCode())) {
                support.setCode(CodeGenerator.generateCode().toString());
            }
        }
        if (obj instanceof DeletedSupport) {
            final DeletedSupport support = (DeletedSupport) obj;
            if (Objects.isNull(support.getDeleted())) {
                support.setDeleted(YesOrNoEnum.NO);
            }
        }
    }

}
