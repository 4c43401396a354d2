/*
 * Exposes an injected Quartz scheduler over HTTP: controls for the scheduler as a whole, listing
 * and creating jobs with their triggers, rescheduling a single trigger, existence checks, and
 * per-job pause, resume, fire and delete. Every endpoint passes its work as a lambda to
 * RestUtils.handle, which receives the controller and request and turns the lambda's return value
 * or thrown ServiceException into the RestResult. Checked SchedulerException and IOException are
 * wrapped in ServiceException, mostly tagged with a FailureResultConsts code matching the
 * operation kind. The only state is the scheduler, so concrete subclasses acting on the same bean
 * see each other's changes.
 */
package com.synedex.core.pc.api.quartz.rest;

import com.synedex.core.exception.ServiceException;
import com.synedex.core.pc.api.i18n.I18nServiceException;
import com.synedex.core.pc.api.log.OperationLog;
import com.synedex.core.pc.api.quartz.model.GetJob;
import com.synedex.core.pc.api.quartz.model.GetTrigger;
import com.synedex.core.pc.api.quartz.model.SchedulerStatus;
import com.synedex.core.pc.api.quartz.model.SetJob;
import com.synedex.core.pc.api.quartz.model.SetTrigger;
import com.synedex.core.pc.api.quartz.model.TriggerType;
import com.synedex.core.pc.api.rest.AbstractRestController;
import com.synedex.core.pc.api.rest.exception.RestException;
import com.synedex.core.pc.api.rest.result.RestResultImpl;
import com.synedex.core.pc.api.rest.util.RestUtils;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.RestResult;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.ws.rs.core.Context;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.ScheduleBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.util.ClassUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Abstract, so mappings take effect only through a concrete subclass; its package name also sets
 * the package clazzes scans.
 */
public abstract class AbstractQuartzRestController extends AbstractRestController {
	
	
	/**
	 * One scheduler shared by every endpoint; jobs, triggers and run state all live in it, not in
	 * this controller.
	 */
	@Autowired
	private Scheduler scheduler;

	@GetMapping("/clazzes")
	@ApiOperation(value="状态", notes="状态", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_FIND_FAIL, message="获取状态失败", response=Integer.class)
	})
	public RestResult clazzes(@Context HttpServletRequest request) throws RestException {
		// Returns the names of loadable Job implementations found on the classpath, so a caller
		// can choose a value for SetJob's clazz in add.
		return RestUtils.handle(this, request, () -> {
			try {
				
				List<String> clazzes = new ArrayList<String>();
				String packageSearchPath = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX +
						ClassUtils.convertClassNameToResourcePath(new StandardEnvironment().resolveRequiredPlaceholders(
								this.getClass().getPackage().getName().replace("rest", "quartz"))) + "/**/*.class";
				ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
				Resource[] resources = resourcePatternResolver.getResources(packageSearchPath);
				// Resources that cannot be read are skipped silently; only readable ones have
				// their class metadata parsed.
				for (Resource r : resources) {
					if (r.isReadable()) {
						// A new CachingMetadataReaderFactory per resource means its cache is never
						// reused across iterations.
						MetadataReader metadataReader = new CachingMetadataReaderFactory().getMetadataReader(r);
						try {
							// The one-argument forName loads and initializes the class, so static
							// initializers of every scanned class run here, Job or not.
							Class<?> cls = Class.forName(metadataReader.getClassMetadata().getClassName());
							if (Job.class.isAssignableFrom(cls)) {
								clazzes.add(cls.getName());
							}
						} catch (ClassNotFoundException e) {
							// A class whose metadata was read but which cannot be loaded is logged
							// and skipped, so one bad class does not fail the listing.
							getLogger().warn(e.toString());
						}
					}
				}
				
				return clazzes;
			}catch(IOException e) {
				// An I/O failure during the classpath scan fails the whole request, with no
				// specific failure code.
				throw new ServiceException(e);
			}
		});
	}
	
	
	@GetMapping("/status")
	@ApiOperation(value="状态", notes="状态", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_FIND_FAIL, message="获取状态失败", response=Integer.class)
	})
	public RestResult status(@Context HttpServletRequest request) throws RestException {
		// Each flag is read in a separate call, so the three values are not one atomic snapshot if
		// the scheduler changes state meanwhile.
		return RestUtils.handle(this, request, () -> {
			try {
				SchedulerStatus schedulerStatus = new SchedulerStatus();
				schedulerStatus.setInStandbyMode(scheduler.isInStandbyMode());
				schedulerStatus.setShutdown(scheduler.isShutdown());
				schedulerStatus.setStarted(scheduler.isStarted());
				return schedulerStatus;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_FIND_FAIL, e);
			}
			
		});
	}
	
	
	@PostMapping("/start")
	@ApiOperation(value="开始", notes="开始", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="开始失败", response=Integer.class)
	})
	@OperationLog
	public RestResult start(@Context HttpServletRequest request) throws RestException {
		return RestUtils.handle(this, request, () -> {
			try {
				// Starts firing triggers, or leaves standby mode. A Quartz scheduler that has been
				// shut down cannot be started again.
				scheduler.start();
				return null;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			
		});
	}

	
	@PostMapping("/shutdown")
	@ApiOperation(value="停止", notes="停止", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="停止失败", response=Integer.class)
	})
	@OperationLog
	public RestResult shutdown(
			@Context HttpServletRequest request,
			@ApiParam("waitForJobsToComplete") @RequestParam(value="waitForJobsToComplete", required=false, defaultValue="0") int waitForJobsToComplete) throws RestException {
		return RestUtils.handle(this, request, () -> {
			try {
				// Only the value 1 makes shutdown wait for running jobs; the default 0 and any
				// other number return without waiting.
				scheduler.shutdown(waitForJobsToComplete == 1);
				return null;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			
		});
	}

	
	@PostMapping("/clear")
	@ApiOperation(value="清空", notes="清空", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="清空失败", response=Integer.class)
	})
	@OperationLog
	public RestResult clear(@Context HttpServletRequest request) throws RestException {
		return RestUtils.handle(this, request, () -> {
			try {
				// Quartz clear removes every job, trigger and calendar the scheduler holds.
				scheduler.clear();
				return null;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			
		});
	}

	
	@PostMapping("/pauseAll")
	@ApiOperation(value="暂停", notes="暂停", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="暂停失败", response=Integer.class)
	})
	@OperationLog
	public RestResult pauseAll(@Context HttpServletRequest request) throws RestException {
		return RestUtils.handle(this, request, () -> {
			try {
				// Pauses every trigger group; resumeAll undoes it.
				scheduler.pauseAll();
				return null;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
		});
	}

	@PostMapping("/resumeAll")
	@ApiOperation(value="恢复", notes="恢复", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="恢复失败", response=Integer.class)
	})
	@OperationLog
	public RestResult resumeAll(@Context HttpServletRequest request) throws RestException {
		return RestUtils.handle(this, request, () -> {
			try {
				scheduler.resumeAll();
				return null;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			
		});
	}

	
	@PostMapping("/standby")
	@ApiOperation(value="待命", notes="待命", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="待命失败", response=Integer.class)
	})
	@OperationLog
	public RestResult standby(@Context HttpServletRequest request) throws RestException {
		return RestUtils.handle(this, request, () -> {
			try {
				// Standby stops triggers firing without shutting down; start leaves standby.
				scheduler.standby();
				return null;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			
		});
	}

	@GetMapping("/list")
	@ApiOperation(value="状态", notes="状态", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_FIND_FAIL, message="获取状态失败", response=Integer.class)
	})
	public RestResult list(@Context HttpServletRequest request
			) throws RestException {
		// Builds one GetJob per stored job by walking job group names, then the job keys of each
		// group, then the triggers of each job.
		return RestUtils.handle(this, request, () -> {
			try {
				
				List<GetJob> jobs = new ArrayList<GetJob>();
				
				List<String> jobGroupNameList = scheduler.getJobGroupNames();
				for (String jobGroupName:jobGroupNameList) {
					GroupMatcher<JobKey> jobKeyGroupMatcher = GroupMatcher.jobGroupEquals(jobGroupName);
					Set<JobKey> jobKeySet = scheduler.getJobKeys(jobKeyGroupMatcher);
					
					// The job name is also read into jobName, but the DTO takes its name straight
					// from the key.
					for (JobKey jobKey:jobKeySet) {
						String jobName = jobKey.getName();
						JobDetail jobDetail = scheduler.getJobDetail(jobKey);
						String jobDescription = jobDetail.getDescription();
						String jobClass = jobDetail.getJobClass().getName();
						GetJob getJob = new GetJob();
						getJob.setName(jobKey.getName());
						getJob.setGroup(jobKey.getGroup());
						getJob.setDescription(jobDescription);
						getJob.setClazz(jobClass);
						
						List<GetTrigger> getTriggers = new ArrayList<GetTrigger>();
						getJob.setTriggers(getTriggers);
						
						List<? extends Trigger> triggerList = scheduler.getTriggersOfJob(jobKey);
						for (Trigger trigger:triggerList) {
							
							String triggerName = trigger.getKey().getName();
							String triggerGroup = trigger.getKey().getGroup();
							// Trigger state is not on the Trigger object, so each trigger costs an
							// extra scheduler call to fetch it.
							Trigger.TriggerState triggerState = scheduler.getTriggerState(trigger.getKey());
							String triggerDescription = trigger.getDescription();
							Date triggerStartTime = trigger.getStartTime();
							Date triggerEndTime = trigger.getEndTime();
							Date triggerNextFireTime = trigger.getNextFireTime();
							Date triggerPreviousFireTime = trigger.getPreviousFireTime();
							Date triggerFinalFireTime = trigger.getFinalFireTime();
							int triggerPriority = trigger.getPriority();
							
							GetTrigger getTrigger = new GetTrigger();
							getTrigger.setName(triggerName);
							getTrigger.setGroup(triggerGroup);
							getTrigger.setDescription(triggerDescription);
							getTrigger.setEndTime(triggerEndTime);
							getTrigger.setFinalFireTime(triggerFinalFireTime);
							getTrigger.setNextFireTime(triggerNextFireTime);
							getTrigger.setPreviousFireTime(triggerPreviousFireTime);
							getTrigger.setStartTime(triggerStartTime);
							getTrigger.setState(triggerState.toString());
							getTrigger.setPriority(triggerPriority);
							
							// Only cron and simple triggers get a type and schedule fields; any
							// other Trigger kind is returned with type and those fields unset.
							if (trigger instanceof CronTrigger) {
								CronTrigger cronTrigger = (CronTrigger)trigger;
								String cronExpression = cronTrigger.getCronExpression();
								getTrigger.setType(TriggerType.CRON);
								getTrigger.setCron(cronExpression);
							}else if (trigger instanceof SimpleTrigger) {
								
								SimpleTrigger simpleTrigger = (SimpleTrigger)trigger;
								// In Quartz the repeat count excludes the first firing, and -1
								// means repeat indefinitely; timesTriggered counts firings so far.
								int repeatCount = simpleTrigger.getRepeatCount();
								long repeatInterval = simpleTrigger.getRepeatInterval();
								int triggered_times = simpleTrigger.getTimesTriggered();
								
								getTrigger.setType(TriggerType.REPEAT);
								getTrigger.setTriggered_times(triggered_times);
								getTrigger.setIntervalInMillis(repeatInterval);
								getTrigger.setRepeatCount(repeatCount);
							}
							
							
							
							getTriggers.add(getTrigger);
							
						}
						
						jobs.add(getJob);
					}
				}
				
				// No jobs yields an empty list, not null.
				return jobs;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_FIND_FAIL, e);
			}
			
		});
	}
	
	@PostMapping("/add")
	@ApiOperation(value="添加任务", notes="添加任务", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_INSERT_FAIL, message="添加失败。", response=Integer.class)
	})
	@OperationLog
	public RestResult add(
			@Context HttpServletRequest request,
			@ApiParam(value="任务", required=true) @Valid @RequestBody SetJob job
			) throws RestException {
		// Two lambdas go to handle: the first rejects a job with a null or empty trigger list with
		// INVALID_PARAMETER, the second does the scheduling.
		return RestUtils.handle(this, request, 
				() -> {
					if (CollectionUtils.isEmpty(job.getTriggers())) {
						throw new ServiceException(FailureResultConsts.INVALID_PARAMETER, "必须传递触发器。");
					}
					
				},
				()->{
					// Counts triggers scheduled without error; the request fails only if this
					// stays zero.
					int ok = 0;
					Class cls = null;
					try {
						// Loaded through this class's loader without initialization, so the Job
						// check runs before any static initializer of the named class.
						cls = Class.forName(job.getClazz(), false, AbstractQuartzRestController.class.getClassLoader());
					}catch(ClassNotFoundException e) {
						throw new ServiceException(e);
					}
					// A class that exists but does not implement Job is rejected, with its name as
					// the error text.
					if (!Job.class.isAssignableFrom(cls)) {
						throw new ServiceException(FailureResultConsts.INVALID_DATABASE_INSERT_FAIL, job.getClazz());
					}
					// The job is built once and shared by every trigger in the request.
					JobDetail jobDetail = JobBuilder.newJob(cls)
							.withIdentity(job.getName(),job.getGroup())
							.withDescription(job.getDescription())
							.build();

					// Collects a report per trigger: a type prefix, then the scheduleJob result or
					// the exception text.
					StringBuilder stringBuilder = new StringBuilder();
					
					for (int i=0;i<job.getTriggers().size();i++) {
						SetTrigger setTrigger = job.getTriggers().get(i);
						
						ScheduleBuilder scheduleBuilder = null;
						// The enum's type decides the schedule; a cron expression is parsed here,
						// so an invalid one throws before any scheduling for this trigger.
						switch(setTrigger.getType()) {
						case CRON:
							scheduleBuilder = CronScheduleBuilder.cronSchedule(setTrigger.getCron());
							stringBuilder.append("CRON["+setTrigger.getCron()+"]: ");
							break;
						case REPEAT:
							// For REPEAT, repeat count 3 with interval 1000 fires four times, one
							// second apart, starting now.
							scheduleBuilder = SimpleScheduleBuilder.simpleSchedule()
										.withIntervalInMilliseconds(setTrigger.getIntervalInMillis())
										.withRepeatCount(setTrigger.getRepeatCount());
							stringBuilder.append("REPEAT[c:"+setTrigger.getRepeatCount()+",i:"+setTrigger.getIntervalInMillis()+"]: ");
							break;
						}
						
						// Each trigger is bound to the job's key and starts now, so a cron
						// trigger's first fire is the next cron match after the request.
						Trigger trigger=TriggerBuilder.newTrigger()
								 .withIdentity(setTrigger.getName(),setTrigger.getGroup()) 
								 .withDescription(setTrigger.getDescription())
								 .withPriority(setTrigger.getPriority())
								 .forJob(jobDetail) 
								 .startNow() .withSchedule(scheduleBuilder) .build();
						
						try {
							// Trigger index 0 stores the job together with its trigger; later
							// triggers are scheduled alone and rely on the job already being
							// stored. Both calls return the first fire time, which is appended to
							// the report.
							stringBuilder.append(i==0?scheduler.scheduleJob(jobDetail, trigger):scheduler.scheduleJob(trigger));
							ok++;
						}catch(SchedulerException e) {
							// A failed trigger does not abort the loop; its error text goes into
							// the report and the remaining triggers are still tried.
							stringBuilder.append(e.toString());
						}
					}
					// Example: a cron trigger scheduled and a repeat trigger rejected leave ok at
					// 1, so the request succeeds and returns both report entries, the error
					// included.
					if (ok==0) {
						throw new ServiceException(FailureResultConsts.INVALID_DATABASE_INSERT_FAIL, stringBuilder.toString());
					}else {
						return stringBuilder.toString();
					}
				});
	}
	
	
	@PostMapping("/mod")
	@ApiOperation(value="修改任务", notes="修改任务", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="修改失败。", response=Integer.class)
	})
	@OperationLog
	public RestResult mod(
			@Context HttpServletRequest request,
			@ApiParam(value="任务", required=true) @Valid @RequestBody SetTrigger setTrigger
			) throws RestException {
		return RestUtils.handle(this, request, () -> {
			// The trigger is looked up only by name and group from the request body; the job it
			// fires is not changed.
			TriggerKey triggerKey = TriggerKey.triggerKey(setTrigger.getName(), setTrigger.getGroup());
			try {
				// The requested type must match the kind of the stored trigger, because the stored
				// trigger is cast to the type named in the request. A missing trigger fails.
				if (!scheduler.checkExists(triggerKey)) {
					throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, "trigger(" + triggerKey + ")");
				}
				switch (setTrigger.getType()) {
				case CRON:
					CronTrigger cronTrigger = (CronTrigger) scheduler.getTrigger(triggerKey);
					CronScheduleBuilder cronScheduleBuilder = CronScheduleBuilder.cronSchedule(setTrigger.getCron());
					// getTriggerBuilder starts from the stored trigger, so the job key,
					// description and other settings carry over, and only priority and schedule
					// are replaced; the key is reset to the same value so the old trigger is
					// replaced, not duplicated.
					cronTrigger = cronTrigger.getTriggerBuilder()
							.withIdentity(triggerKey)
							.withPriority(setTrigger.getPriority())
							.withSchedule(cronScheduleBuilder)
							.build();
					// rescheduleJob returns the new trigger's first fire time, which becomes the
					// response data.
					return scheduler.rescheduleJob(triggerKey, cronTrigger);
				case REPEAT:
					SimpleTrigger simpleTrigger = (SimpleTrigger)scheduler.getTrigger(triggerKey);
					SimpleScheduleBuilder simpleScheduleBuilder = SimpleScheduleBuilder.simpleSchedule()
							.withIntervalInMilliseconds(setTrigger.getIntervalInMillis())
							.withRepeatCount(setTrigger.getRepeatCount());
					simpleTrigger = simpleTrigger.getTriggerBuilder()
							.withIdentity(triggerKey)
							.withPriority(setTrigger.getPriority())
							.withSchedule(simpleScheduleBuilder)
							.build();
					return scheduler.rescheduleJob(triggerKey, simpleTrigger);
				default:
					// A type matching neither case changes nothing and returns null.
					return null;
				}
				
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL,  e);
			}
			
			
		});
	}
	
	@PostMapping("/delete")
	@ApiOperation(value="删除任务", notes="删除任务", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_DELETE_FAIL, message="删除失败。", response=Integer.class)
	})
	@OperationLog
	public RestResult delete(
			@Context HttpServletRequest request,
			@ApiParam(value="name", required=true) @RequestParam("name") String name,
			@ApiParam(value="group", required=true) @RequestParam("group") String group
			) throws RestException {
		return RestUtils.handle(this, request, () -> {
			
			try {
				JobKey jobKey = JobKey.jobKey(name, group);
				// deleteJob also removes the job's triggers; a false result means no job had this
				// key and is reported as a delete failure.
				if (!scheduler.deleteJob(jobKey)) {
					throw new ServiceException(FailureResultConsts.INVALID_DATABASE_DELETE_FAIL, "删除失败");
				}
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_DELETE_FAIL, e);
			}
			
			return null;
		});
	}
	
	@GetMapping("/existsJob")
	@ApiOperation(value="是否存在", notes="是否存在", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_EXISTS_FAIL, message="是否存在。", response=Integer.class)
	})
	public RestResult existsJob(
			@Context HttpServletRequest request,
			@ApiParam(value="name", required=true) @RequestParam("name") String name,
			@ApiParam(value="group", required=true) @RequestParam("group") String group
			) throws RestException {
		// Acts as a free-name check: it succeeds with null only when no job has this key, and an
		// existing job is reported as INVALID_DATABASE_EXISTS_FAIL with "group name" as text.
		return RestUtils.handle(this, request, () -> {
			
			try {
				JobKey jobKey = JobKey.jobKey(name, group);
				if (scheduler.checkExists(jobKey)) {
					throw new I18nServiceException(FailureResultConsts.INVALID_DATABASE_EXISTS_FAIL, group + " " + name);
				}
				return null;
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_FIND_FAIL, e);
			}
		});
	}
	
	@GetMapping("/existsTrigger")
	@ApiOperation(value="是否存在", notes="是否存在", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_EXISTS_FAIL, message="是否存在。", response=Integer.class)
	})
	public RestResult existsTrigger(
			@Context HttpServletRequest request,
			@ApiParam(value="name", required=true) @RequestParam("name") String name,
			@ApiParam(value="group", required=true) @RequestParam("group") String group
			) throws RestException {
		// Same free-name check as existsJob, but on trigger keys; trigger and job namespaces are
		// separate, so a name can be free here and taken there.
		return RestUtils.handle(this, request, () -> {
			
			try {
				TriggerKey triggerKey = TriggerKey.triggerKey(name, group);
				if (scheduler.checkExists(triggerKey)) {
					throw new I18nServiceException(FailureResultConsts.INVALID_DATABASE_EXISTS_FAIL, group + " " + name);
				}
				
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_FIND_FAIL, e);
			}
			return null;
		});
	}
	
	@PostMapping("/pause")
	@ApiOperation(value="暂停任务", notes="暂停任务", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="暂停任务。", response=Integer.class)
	})
	@OperationLog
	public RestResult pause(
			@Context HttpServletRequest request,
			@ApiParam(value="name", required=true) @RequestParam("name") String name,
			@ApiParam(value="group", required=true) @RequestParam("group") String group
			) throws RestException {
		return RestUtils.handle(this, request, () -> {
			
			try {
				JobKey jobKey = JobKey.jobKey(name, group);
				// Pausing a job pauses all of its triggers; resume reverses it. Neither checks
				// that the job exists first.
				scheduler.pauseJob(jobKey);
				
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			return null;
		});
	}
	
	@PostMapping("/resume")
	@ApiOperation(value="恢复任务", notes="恢复任务", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="恢复任务。", response=Integer.class)
	})
	@OperationLog
	public RestResult resume(
			@Context HttpServletRequest request,
			@ApiParam(value="name", required=true) @RequestParam("name") String name,
			@ApiParam(value="group", required=true) @RequestParam("group") String group
			) throws RestException {
		return RestUtils.handle(this, request, () -> {
			
			try {
				JobKey jobKey = JobKey.jobKey(name, group);
				// Resumed triggers recompute their next fire time, so firings missed while paused
				// are handled by each trigger's misfire rule.
				scheduler.resumeJob(jobKey);
				
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			return null;
		});
	}
	
	@PostMapping("/trigger")
	@ApiOperation(value="触发任务", notes="触发任务", response=RestResultImpl.class)
	@ApiResponses(value= {
			@ApiResponse(code=FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, message="触发任务。", response=Integer.class)
	})
	@OperationLog
	public RestResult trigger(
			@Context HttpServletRequest request,
			@ApiParam(value="name", required=true) @RequestParam("name") String name,
			@ApiParam(value="group", required=true) @RequestParam("group") String group
			) throws RestException {
		return RestUtils.handle(this, request, () -> {
			
			try {
				JobKey jobKey = JobKey.jobKey(name, group);
				// Fires the job once now through a temporary trigger; its stored triggers and
				// their schedules are unchanged.
				scheduler.triggerJob(jobKey);
				
			}catch(SchedulerException e) {
				throw new ServiceException(FailureResultConsts.INVALID_DATABASE_UPDATE_FAIL, e);
			}
			return null;
		});
	}
	
}
