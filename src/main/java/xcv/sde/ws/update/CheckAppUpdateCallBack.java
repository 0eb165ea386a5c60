package xcv.sde.ws.update;

/**
 * CheckAppUpdateCallBack 是一个接口,用来处理版本检查过程中的信息回调
 */
public interface CheckAppUpdateCallBack {
	/**
	 * onCheckAppUpdateFinish 在版本检测处理完毕时调用
	 * 
	 * @param updateInfo
	 *            包含版本升级信息的JavaBean对象
	 */
	public void onCheckAppUpdateFinish(AppUpdateInfo updateInfo);
}
