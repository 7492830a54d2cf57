/*
 * Binder stub that decodes incoming transactions by numeric code and forwards each one to the
 * measurement service, which it reaches by casting itself to AppMeasurementService, so only that
 * subclass can run it. Each case reads its arguments from the Parcel in a fixed order that must
 * match the sender's write order. It then applies any null, non-empty, permission or caller
 * checks, and either queues a task, blocks on a query or calls a service method directly. Handled
 * codes write a no-exception header plus any result and return true.
 */
package app.measurement.service;

import android.os.Bundle;
import android.os.Parcel;

import ads.EventBundleTask;
import ads.ServiceTask;
import ads.UserAttributeTask;
import appdata.AppMetadataTask;
import property.ConditionalPropertyTask;
import internal.BaseStub;
import internal.ParcelHelper;
import events.StoreEventTask;
import util.Checks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public abstract class MeasurementServiceStub extends BaseStub implements MeasurementService {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes absent from this switch, such as 3 and 8, go to the default branch and return
        // false.
        switch(code) {
            case 1:
                // EventParcel is read before AppMetadata; swapping these reads would misparse
                // parcels written in the sender's order.
                EventParcel event = (EventParcel)ParcelHelper.readTyped(data, EventParcel.CREATOR);
                AppMetadata metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                // A missing event throws NullPointerException with the message null reference
                // before any permission check or queued work.
                Objects.requireNonNull(event, "null reference");
                ((AppMeasurementService)this).checkPermission(metadata);
                ((AppMeasurementService)this).execute(new LogEventTask((AppMeasurementService)this, event, metadata));
                // The reply is written right after the task is handed to execute, without waiting
                // for any result from the task.
                reply.writeNoException();
                return true;
            case 2:
                UserAttribute attribute = (UserAttribute)ParcelHelper.readTyped(data, UserAttribute.CREATOR);
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                Objects.requireNonNull(attribute, "null reference");
                ((AppMeasurementService)this).checkPermission(metadata);
                ((AppMeasurementService)this).execute(new UserAttributeTask((AppMeasurementService)this, attribute, metadata));
                reply.writeNoException();
                return true;
            case 4:
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                ((AppMeasurementService)this).checkPermission(metadata);
                ((AppMeasurementService)this).execute(new AppMetadataTask((AppMeasurementService)this, metadata, 2));
                reply.writeNoException();
                return true;
            case 5:
                event = (EventParcel)ParcelHelper.readTyped(data, EventParcel.CREATOR);
                String appId = data.readString();
                String origin = data.readString();
                Objects.requireNonNull(event, "null reference");
                // Instead of the metadata permission check used by codes 1, 2, 4 and 6, this path
                // requires a non-empty appId and checks the caller against it.
                Checks.checkNotEmpty(appId);
                ((AppMeasurementService)this).checkCaller(appId, true);
                ((AppMeasurementService)this).execute(new StoreEventTask((AppMeasurementService)this, event, appId, 1));
                reply.writeNoException();
                return true;

            case 6:
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                ((AppMeasurementService)this).checkPermission(metadata);
                ((AppMeasurementService)this).execute(new ServiceTask((AppMeasurementService)this, metadata, 3, null));
                reply.writeNoException();
                return true;
            case 7:
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                // The flag arrives as an int: any nonzero value includes reserved properties, and
                // 0 filters them out.
                boolean includeReserved = (data.readInt() != 0);
                ((AppMeasurementService)this).checkPermission(metadata);
                String packageName = metadata.packageName;
                Objects.requireNonNull(packageName, "null reference");
                try {
                    // The query runs on the core executor, and get() blocks the calling thread
                    // until it completes or fails.
                    List<UserPropertyRecord> properties = (List<UserPropertyRecord>)(List)((AppMeasurementService)this).core.getExecutor().submit(new UserPropertyQuery(((AppMeasurementService)this), packageName)).get();
                    // Example: five stored records of which two are reserved give three attributes
                    // when includeReserved is false and five when it is true.
                    ArrayList<UserAttribute> result = new ArrayList<>(properties.size());
                    for (UserPropertyRecord record : properties) {
                        // Reserved properties are only returned when requested
                        if (includeReserved || !ReservedNames.isReserved(record.name)) {
                            result.add(new UserAttribute(record));
                        }
                    }
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                } catch (InterruptedException | ExecutionException inner) {
                    ((AppMeasurementService)this).core.getLogger().errorLogger.log("Failed to get user properties. appId",
                            LogFormatter.format(metadata.packageName), inner);
                }
                // Reached only after an interrupted or failed query: the error is logged with the
                // formatted package name, and the caller still gets a normal reply carrying a null
                // list.
                reply.writeNoException();
                reply.writeTypedList(null);
                return true;

            case 9:
                event = (EventParcel)ParcelHelper.readTyped(data, EventParcel.CREATOR);
                appId = data.readString();
                // Both values go straight to getRawData, and its byte array is written back after
                // the no-exception header.
                byte[] result = ((AppMeasurementService)this).getRawData(event, appId);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;

            case 10:
                // The read order is a long timestamp, then appId, origin and name as strings,
                // matching the argument order of handleEvent.
                long timestamp = data.readLong();
                appId = data.readString();
                origin = data.readString();
                String name = data.readString();
                ((AppMeasurementService)this).handleEvent(timestamp, appId, origin, name);
                reply.writeNoException();
                return true;

            case 11:
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                String gmpAppId = ((AppMeasurementService)this).getAppInstanceId(metadata);
                reply.writeNoException();
                reply.writeString(gmpAppId);
                return true;

            case 12:
                ConditionalProperty property = (ConditionalProperty)ParcelHelper.readTyped(data, ConditionalProperty.CREATOR);
                // This stub applies no checks for code 12 and passes both values to
                // setConditionalProperty.
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                ((AppMeasurementService)this).setConditionalProperty(property, metadata);
                reply.writeNoException();
                return true;

            case 13:
                property = (ConditionalProperty)ParcelHelper.readTyped(data, ConditionalProperty.CREATOR);
                Objects.requireNonNull(property, "null reference");
                // The property and its userAttribute must be non-null, and its packageName
                // non-empty, before the caller is checked against that package name.
                Objects.requireNonNull(property.userAttribute, "null reference");
                Checks.checkNotEmpty(property.packageName);
                ((AppMeasurementService)this).checkCaller(property.packageName, true);
                // The queued task gets a new ConditionalProperty built from the received one, not
                // the object decoded from the parcel.
                ConditionalProperty propertyCopy = new ConditionalProperty(property);
                ((AppMeasurementService)this).execute(new ConditionalPropertyTask((AppMeasurementService)this, propertyCopy, 1));
                reply.writeNoException();
                return true;

            case 14:
                // Locals declared in earlier cases, such as origin, packageName, name and
                // metadata, share the switch scope and are reassigned here, so reordering cases or
                // wrapping them in braces means redeclaring them.
                origin = data.readString();
                packageName = data.readString();
                ClassLoader classLoader = ParcelHelper.classLoader;
                // The flag is read as an int, nonzero meaning true, before the AppMetadata and is
                // passed as the third argument of getUserProperties.
                boolean physicalAddress = data.readInt() != 0;
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                List<UserAttribute> result2 = ((AppMeasurementService)this).getUserProperties(origin, packageName, physicalAddress, metadata);
                reply.writeNoException();
                reply.writeTypedList(result2);
                return true;

            case 15:
                origin = data.readString();
                name = data.readString();
                // Code 15 reads three strings and then the flag, with no AppMetadata, and passes
                // them in that order to queryUserProperties.
                String gmpAppId2 = data.readString();
                classLoader = ParcelHelper.classLoader;
                physicalAddress = data.readInt() != 0;
                List<UserAttribute> result3 = ((AppMeasurementService)this).queryUserProperties(origin, name, gmpAppId2, physicalAddress);
                reply.writeNoException();
                reply.writeTypedList(result3);
                return true;

            case 16:
                origin = data.readString();
                name = data.readString();
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                // Codes 16 and 17 differ only in the last argument: AppMetadata here, a third
                // string in code 17.
                List<ConditionalProperty> conditionalProperties = ((AppMeasurementService)this).getConditionalProperties(origin, name, metadata);
                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                return true;

            case 17:
                origin = data.readString();
                name = data.readString();
                gmpAppId2 = data.readString();
                List<ConditionalProperty> conditionalResult = ((AppMeasurementService)this).queryConditionalProperties(origin, name, gmpAppId2);
                reply.writeNoException();
                reply.writeTypedList(conditionalResult);
                return true;

            case 18:
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                ((AppMeasurementService)this).resetAnalyticsData(metadata);
                reply.writeNoException();
                return true;

            case 19:
                // The Bundle is read before the AppMetadata, and the package name from the checked
                // metadata is passed to the queued task together with the bundle.
                Bundle bundle = (Bundle)ParcelHelper.readTyped(data, Bundle.CREATOR);
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                ((AppMeasurementService)this).checkPermission(metadata);
                packageName = metadata.packageName;
                Objects.requireNonNull(packageName, "null reference");
                ((AppMeasurementService)this).execute(new EventBundleTask((AppMeasurementService)this, packageName, bundle, 1));
                reply.writeNoException();
                return true;

            case 20:
                // Code 20 passes the metadata directly to setConsentThirdParty without a check in
                // this stub.
                metadata = (AppMetadata)ParcelHelper.readTyped(data, AppMetadata.CREATOR);
                ((AppMeasurementService)this).setConsentThirdParty(metadata);
                reply.writeNoException();
                return true;
            default:
                // No reply is written for unhandled codes.
                return false;
        }
    }
}
