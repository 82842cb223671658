package com.jalriza.ieasy.types;

/**
 * Declares no methods; implementing it only marks a class as a data bean.
 */
public interface IEasyType{
	/*
	 * 为了区分每个操作类型的对象，抽象了一个接口，实现这个接口的 bean，都是可以进行数据操作的业务
	 * 对象。
	 */
	
}
