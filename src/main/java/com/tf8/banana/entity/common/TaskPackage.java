/*
 * Wraps a list of tasks, each described by a Scoop.
 */
package com.tf8.banana.entity.common;

import java.util.List;

public class TaskPackage {

	public List<Scoop> taskList;

}
