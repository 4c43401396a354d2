package com.synedex.core.pc.app.rest;

import com.synedex.core.pc.api.quartz.rest.AbstractQuartzRestController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 任务管理，任务类在 com.synedex.core.pc.app.quartz
 */
@RestController
@RequestMapping("/ops/quartz")
public class QuartzRestController extends AbstractQuartzRestController {
}
