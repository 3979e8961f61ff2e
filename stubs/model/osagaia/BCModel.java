/*
 * Stand-in for the component platform: the base class of a business component, with the
 * platform's part of starting it, handing samples to its inputs and stopping it.
 */
package model.osagaia;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import model.StopBCException;

public abstract class BCModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private final transient Map<Integer, ArrayDeque<Object>> entrees = new HashMap<>();
	private final transient Map<Integer, String> filtres = new HashMap<>();
	private transient volatile boolean enMarche;
	private transient Thread execution;

	public abstract void init() throws StopBCException, InterruptedException;

	public abstract void run_BC() throws StopBCException, InterruptedException;

	public abstract void destroy() throws StopBCException, InterruptedException;

	public abstract float levelStateQoS();

	/**
	 * Calls init(), then run_BC() on a thread of its own, then destroy() once run_BC() has ended.
	 */
	public void start() throws StopBCException, InterruptedException {
		enMarche = true;
		init();
		execution = new Thread(() -> {
			try {
				run_BC();
			} catch (StopBCException | InterruptedException fin) {
			} finally {
				try {
					destroy();
				} catch (StopBCException | InterruptedException fin) {
				}
			}
		});
		execution.start();
	}

	/**
	 * Wakes a blocked readSample or idle and returns once destroy() has run.
	 */
	public void stop() throws InterruptedException {
		synchronized (this) {
			enMarche = false;
			notifyAll();
		}
		execution.join();
	}

	public synchronized void writeSample(int input, Object sample) {
		entrees.computeIfAbsent(input, i -> new ArrayDeque<>()).add(sample);
		notifyAll();
	}

	protected boolean isRunning() {
		return enMarche;
	}

	/**
	 * From then on, the input hands on only samples of that class and drops the others.
	 */
	protected synchronized void setInputClassFilter(int input, String className) {
		filtres.put(input, className);
	}

	protected synchronized Object readSample(int input) throws StopBCException, InterruptedException {
		ArrayDeque<Object> file = entrees.computeIfAbsent(input, i -> new ArrayDeque<>());
		while (true) {
			while (enMarche && file.isEmpty()) {
				wait();
			}
			if (!enMarche) {
				throw new StopBCException();
			}
			Object sample = file.poll();
			String filtre = filtres.get(input);
			if (filtre == null || filtre.equals(sample.getClass().getName())) {
				return sample;
			}
		}
	}

	protected synchronized void idle() throws InterruptedException {
		while (enMarche) {
			wait();
		}
	}

	/**
	 * The resource from the component's class loader, named from the classpath root.
	 */
	protected InputStream getResourceAsStream(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}
}
