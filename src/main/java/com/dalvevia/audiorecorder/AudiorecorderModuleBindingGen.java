/*
 * Connects AudiorecorderModule to the Kroll bridge so JavaScript can call its methods by name. The
 * constructor enters each exposed method name in bindings with a null value. getBinding builds the
 * matching KrollMethod on first lookup and stores it back, so later lookups return the cached
 * wrapper. Each wrapper checks the argument count, converts JavaScript values to the Java
 * parameter types, records them as KrollArguments on the invocation, calls the module and converts
 * any return value back. The remaining overrides supply the module's id and API names and name
 * AudiorecorderModule as the class the framework creates.
 */
package com.dalvevia.audiorecorder;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class AudiorecorderModuleBindingGen
	extends KrollModuleBindingGen
{

	private static final String TAG = "AudiorecorderModuleBindingGen";

	private static final String ID = "com.dalvevia.audiorecorder";
	/**
	 * The full and short API names are the same string, returned by getAPIName and getShortAPIName
	 * respectively.
	 */
	private static final String FULL_API_NAME = "Audiorecorder";
	private static final String SHORT_API_NAME = "Audiorecorder";
	/**
	 * getBinding compares the requested name against these strings, and each string is also the
	 * key under which its wrapper is cached and the name given to its KrollMethod, so a script
	 * must use exactly these spellings.
	 */
	private static final String METHOD_getStatus = "getStatus";
	private static final String METHOD_stop = "stop";
	private static final String METHOD_getMaxFileSize = "getMaxFileSize";
	private static final String METHOD_playAudio = "playAudio";
	private static final String METHOD_setFileName = "setFileName";
	private static final String METHOD_setAudioEncoder = "setAudioEncoder";
	private static final String METHOD_setRandomFileName = "setRandomFileName";
	private static final String METHOD_setAudioFormat = "setAudioFormat";
	private static final String METHOD_start = "start";
	private static final String METHOD_stopAudio = "stopAudio";
	private static final String METHOD_getFileName = "getFileName";
	private static final String METHOD_setMaxFileSize = "setMaxFileSize";
	private static final String METHOD_getMaxDuration = "getMaxDuration";
	private static final String METHOD_setMaxDuration = "setMaxDuration";


	public AudiorecorderModuleBindingGen() 
	{
		super();
		// Entries start as null; getBinding treats null as not yet built, creates the wrapper and
		// overwrites the entry with it.
		bindings.put(METHOD_getStatus, null);
		bindings.put(METHOD_stop, null);
		bindings.put(METHOD_getMaxFileSize, null);
		bindings.put(METHOD_playAudio, null);
		bindings.put(METHOD_setFileName, null);
		bindings.put(METHOD_setAudioEncoder, null);
		bindings.put(METHOD_setRandomFileName, null);
		bindings.put(METHOD_setAudioFormat, null);
		bindings.put(METHOD_start, null);
		bindings.put(METHOD_stopAudio, null);
		bindings.put(METHOD_getFileName, null);
		bindings.put(METHOD_setMaxFileSize, null);
		bindings.put(METHOD_getMaxDuration, null);
		bindings.put(METHOD_setMaxDuration, null);
	}

	@Override
	public Object getBinding(String name) 
	{
		// A wrapper cached by an earlier lookup is returned at once. A null, either the
		// constructor's placeholder or an unknown name, falls through to the name checks below.
		Object b = bindings.get(name);
		if (b != null) {
			return b;
		}

		if (name.equals(METHOD_getStatus)) {
			KrollMethod m_getStatus = new KrollMethod(METHOD_getStatus) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollConverter __getStatus_converter = KrollConverter.getInstance();
					// The proxy is cast to AudiorecorderModule, the class that newInstance creates
					// and getProxyClass reports; convertNative then turns the Java boolean into a
					// JavaScript value.
					boolean __retVal = ((AudiorecorderModule)__invocation.getProxy()).getStatus(
					);
					return __getStatus_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getStatus, m_getStatus);
			return m_getStatus;
		}
		if (name.equals(METHOD_stop)) {
			KrollMethod m_stop = new KrollMethod(METHOD_stop) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollConverter __stop_converter = KrollConverter.getInstance();
					// stop() returns either the recording path or the text RECORD_NOT_STARTED, and
					// both reach the script as a string.
					java.lang.String __retVal = ((AudiorecorderModule)__invocation.getProxy()).stop(
					);
					return __stop_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_stop, m_stop);
			return m_stop;
		}
		if (name.equals(METHOD_getMaxFileSize)) {
			KrollMethod m_getMaxFileSize = new KrollMethod(METHOD_getMaxFileSize) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollConverter __getMaxFileSize_converter = KrollConverter.getInstance();
					// The long size limit is converted back through convertNative, like every
					// other return value here.
					long __retVal = ((AudiorecorderModule)__invocation.getProxy()).getMaxFileSize(
					);
					return __getMaxFileSize_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getMaxFileSize, m_getMaxFileSize);
			return m_getMaxFileSize;
		}
		if (name.equals(METHOD_playAudio)) {
			KrollMethod m_playAudio = new KrollMethod(METHOD_playAudio) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{

					// Fails the call before any conversion when fewer than the required arguments
					// are supplied. Here the count is 1; the two-argument setters pass 2.
					KrollBindingUtils.assertRequiredArgs(__args, 1, "playAudio");
					KrollArgument __filePath_argument = new KrollArgument("filePath");
					__filePath_argument.setOptional(false);
					// The JavaScript value is converted toward String first. If conversion yields
					// another type, the cast below fails and is rethrown as an
					// IllegalArgumentException naming the argument and the method.
					Object __playAudio_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], java.lang.String.class);
				java.lang.String filePath;
				try {
					filePath = (java.lang.String) __playAudio_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected java.lang.String type for argument \"filePath\" in \"playAudio\", but got " + __playAudio_tmp);
				}
				__filePath_argument.setValue(filePath);
				// Each converted argument is recorded on the invocation before the module method
				// is called.
				__invocation.addArgument(__filePath_argument);

					((AudiorecorderModule)__invocation.getProxy()).playAudio(
							filePath
					);
					// playAudio returns nothing, so the script receives undefined.
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_playAudio, m_playAudio);
			return m_playAudio;
		}
		if (name.equals(METHOD_setFileName)) {
			KrollMethod m_setFileName = new KrollMethod(METHOD_setFileName) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{

					KrollBindingUtils.assertRequiredArgs(__args, 2, "setFileName");
					KrollArgument __audioFileName_argument = new KrollArgument("audioFileName");
					__audioFileName_argument.setOptional(false);
					// The first argument becomes the base name; the same temporary variable is
					// reused for the extension below.
					Object __setFileName_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], java.lang.String.class);
				java.lang.String audioFileName;
				try {
					audioFileName = (java.lang.String) __setFileName_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected java.lang.String type for argument \"audioFileName\" in \"setFileName\", but got " + __setFileName_tmp);
				}
				__audioFileName_argument.setValue(audioFileName);
				__invocation.addArgument(__audioFileName_argument);

					KrollArgument __fileExt_argument = new KrollArgument("fileExt");
					__fileExt_argument.setOptional(false);
					// The second argument, the extension, goes through the same conversion and
					// cast as the first.
					__setFileName_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], java.lang.String.class);
				java.lang.String fileExt;
				try {
					fileExt = (java.lang.String) __setFileName_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected java.lang.String type for argument \"fileExt\" in \"setFileName\", but got " + __setFileName_tmp);
				}
				__fileExt_argument.setValue(fileExt);
				__invocation.addArgument(__fileExt_argument);

					((AudiorecorderModule)__invocation.getProxy()).setFileName(
							audioFileName, 
							fileExt
					);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setFileName, m_setFileName);
			return m_setFileName;
		}
		if (name.equals(METHOD_setAudioEncoder)) {
			KrollMethod m_setAudioEncoder = new KrollMethod(METHOD_setAudioEncoder) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{

					KrollBindingUtils.assertRequiredArgs(__args, 1, "setAudioEncoder");
					KrollArgument __audioEncoder_argument = new KrollArgument("audioEncoder");
					__audioEncoder_argument.setOptional(false);
					Object __setAudioEncoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], java.lang.String.class);
				java.lang.String audioEncoder;
				try {
					audioEncoder = (java.lang.String) __setAudioEncoder_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected java.lang.String type for argument \"audioEncoder\" in \"setAudioEncoder\", but got " + __setAudioEncoder_tmp);
				}
				__audioEncoder_argument.setValue(audioEncoder);
				__invocation.addArgument(__audioEncoder_argument);

					((AudiorecorderModule)__invocation.getProxy()).setAudioEncoder(
							audioEncoder
					);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setAudioEncoder, m_setAudioEncoder);
			return m_setAudioEncoder;
		}
		if (name.equals(METHOD_setRandomFileName)) {
			KrollMethod m_setRandomFileName = new KrollMethod(METHOD_setRandomFileName) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{

					KrollBindingUtils.assertRequiredArgs(__args, 2, "setRandomFileName");
					KrollArgument __charNum_argument = new KrollArgument("charNum");
					__charNum_argument.setOptional(false);
					// charNum is converted to Integer and unboxed into the int that
					// setRandomFileName uses as the length of the random part.
					Object __setRandomFileName_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], java.lang.Integer.class);
				int charNum;
				try {
					charNum = (java.lang.Integer) __setRandomFileName_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected Integer type for argument \"charNum\" in \"setRandomFileName\", but got " + __setRandomFileName_tmp);
				}
				__charNum_argument.setValue(charNum);
				__invocation.addArgument(__charNum_argument);

					KrollArgument __fileExt_argument = new KrollArgument("fileExt");
					__fileExt_argument.setOptional(false);
					__setRandomFileName_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], java.lang.String.class);
				java.lang.String fileExt;
				try {
					fileExt = (java.lang.String) __setRandomFileName_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected java.lang.String type for argument \"fileExt\" in \"setRandomFileName\", but got " + __setRandomFileName_tmp);
				}
				__fileExt_argument.setValue(fileExt);
				__invocation.addArgument(__fileExt_argument);

					((AudiorecorderModule)__invocation.getProxy()).setRandomFileName(
							charNum, 
							fileExt
					);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setRandomFileName, m_setRandomFileName);
			return m_setRandomFileName;
		}
		if (name.equals(METHOD_setAudioFormat)) {
			KrollMethod m_setAudioFormat = new KrollMethod(METHOD_setAudioFormat) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{

					KrollBindingUtils.assertRequiredArgs(__args, 1, "setAudioFormat");
					KrollArgument __audioFormat_argument = new KrollArgument("audioFormat");
					__audioFormat_argument.setOptional(false);
					// Any string passes this conversion. Names that setAudioFormat does not
					// recognise are accepted here and leave the format unchanged.
					Object __setAudioFormat_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], java.lang.String.class);
				java.lang.String audioFormat;
				try {
					audioFormat = (java.lang.String) __setAudioFormat_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected java.lang.String type for argument \"audioFormat\" in \"setAudioFormat\", but got " + __setAudioFormat_tmp);
				}
				__audioFormat_argument.setValue(audioFormat);
				__invocation.addArgument(__audioFormat_argument);

					((AudiorecorderModule)__invocation.getProxy()).setAudioFormat(
							audioFormat
					);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setAudioFormat, m_setAudioFormat);
			return m_setAudioFormat;
		}
		if (name.equals(METHOD_start)) {
			KrollMethod m_start = new KrollMethod(METHOD_start) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollConverter __start_converter = KrollConverter.getInstance();
					// start() returns a boxed Boolean: true when recording began and false when
					// record() failed.
					java.lang.Boolean __retVal = ((AudiorecorderModule)__invocation.getProxy()).start(
					);
					return __start_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_start, m_start);
			return m_start;
		}
		if (name.equals(METHOD_stopAudio)) {
			KrollMethod m_stopAudio = new KrollMethod(METHOD_stopAudio) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					((AudiorecorderModule)__invocation.getProxy()).stopAudio(
					);
					// stopAudio takes no arguments and returns nothing, so the wrapper skips
					// argument checks and yields undefined.
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_stopAudio, m_stopAudio);
			return m_stopAudio;
		}
		if (name.equals(METHOD_getFileName)) {
			KrollMethod m_getFileName = new KrollMethod(METHOD_getFileName) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollConverter __getFileName_converter = KrollConverter.getInstance();
					java.lang.String __retVal = ((AudiorecorderModule)__invocation.getProxy()).getFileName(
					);
					// The value is the bare recordFileName, not the full storage path that stop()
					// returns.
					return __getFileName_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getFileName, m_getFileName);
			return m_getFileName;
		}
		if (name.equals(METHOD_setMaxFileSize)) {
			KrollMethod m_setMaxFileSize = new KrollMethod(METHOD_setMaxFileSize) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{

					KrollBindingUtils.assertRequiredArgs(__args, 1, "setMaxFileSize");
					KrollArgument __maxSize_argument = new KrollArgument("maxSize");
					__maxSize_argument.setOptional(false);
					// Converted as Long to match the long parameter of setMaxFileSize, so limits
					// beyond the int range are kept.
					Object __setMaxFileSize_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], java.lang.Long.class);
				long maxSize;
				try {
					maxSize = (java.lang.Long) __setMaxFileSize_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected Long type for argument \"maxSize\" in \"setMaxFileSize\", but got " + __setMaxFileSize_tmp);
				}
				__maxSize_argument.setValue(maxSize);
				__invocation.addArgument(__maxSize_argument);

					((AudiorecorderModule)__invocation.getProxy()).setMaxFileSize(
							maxSize
					);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setMaxFileSize, m_setMaxFileSize);
			return m_setMaxFileSize;
		}
		if (name.equals(METHOD_getMaxDuration)) {
			KrollMethod m_getMaxDuration = new KrollMethod(METHOD_getMaxDuration) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{
					KrollConverter __getMaxDuration_converter = KrollConverter.getInstance();
					// The duration comes back as an int in milliseconds, the same unit
					// setMaxDuration takes.
					int __retVal = ((AudiorecorderModule)__invocation.getProxy()).getMaxDuration(
					);
					return __getMaxDuration_converter.convertNative(__invocation, __retVal);
				}
			};
			bindings.put(METHOD_getMaxDuration, m_getMaxDuration);
			return m_getMaxDuration;
		}
		if (name.equals(METHOD_setMaxDuration)) {
			KrollMethod m_setMaxDuration = new KrollMethod(METHOD_setMaxDuration) {
				public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception
				{

					KrollBindingUtils.assertRequiredArgs(__args, 1, "setMaxDuration");
					KrollArgument __maxTime_argument = new KrollArgument("maxTime");
					__maxTime_argument.setOptional(false);
					// Converted as Integer because setMaxDuration takes an int of milliseconds.
					Object __setMaxDuration_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], java.lang.Integer.class);
				int maxTime;
				try {
					maxTime = (java.lang.Integer) __setMaxDuration_tmp;
				} catch (ClassCastException e) {
					throw new IllegalArgumentException("Expected Integer type for argument \"maxTime\" in \"setMaxDuration\", but got " + __setMaxDuration_tmp);
				}
				__maxTime_argument.setValue(maxTime);
				__invocation.addArgument(__maxTime_argument);

					((AudiorecorderModule)__invocation.getProxy()).setMaxDuration(
							maxTime
					);
					return KrollProxy.UNDEFINED;
				}
			};
			bindings.put(METHOD_setMaxDuration, m_setMaxDuration);
			return m_setMaxDuration;
		}
		// Names not matched above are resolved by KrollModuleBindingGen.
		return super.getBinding(name);
	}

	@Override
	public String getAPIName()
	{
		return FULL_API_NAME;
	}

	@Override
	public String getShortAPIName()
	{
		return SHORT_API_NAME;
	}

	/**
	 * Nothing is bound per bridge; every method binding comes from getBinding.
	 */
	@Override
	public void bindContextSpecific(KrollBridge bridge, KrollProxy module)
	{
	}

	@Override
	public String getId()
	{
		return ID;
	}

	/**
	 * Each call creates a new module whose own recorder and player start as null, while the static
	 * settings and recording flag carry over from earlier instances.
	 */
	@Override
	public KrollModule newInstance(TiContext context)
	{
		return new AudiorecorderModule(context);
	}


	/**
	 * This is the class that every wrapper casts getProxy() to before calling the module method.
	 */
	@Override
	public Class<? extends KrollProxy> getProxyClass()
	{
		return AudiorecorderModule.class;
	}

	/**
	 * Returning true marks this binding as a module rather than a plain proxy.
	 */
	@Override
	public boolean isModule() 
	{
		return true;
	}

}
