/*
 * Persistent customer record for the profile domain, holding login identity, contact and profile
 * columns, flags, child collections (addresses, phones, payments, attributes, agreements, login
 * history, personal codes, accumulated order aggregates) and transient per-request state such as
 * the anonymous, cookied and logged-in flags, segments and ranks. Nullable Boolean columns are
 * read through BooleanUtils, so a null column reads as false, except discountable, which reads as
 * true. The three session flags are kept so that setting one to true clears the other two. Copies
 * are made either through a multi-tenant copy context or through clone, and both re-point each
 * copied child at the new customer. Derived values such as full name, active-user status, failed
 * login count and the latest login trace are computed on demand from the fields and from the first
 * element of the sorted child lists.
 */
package org.dalnovan.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.comparator.AuditCreatedComparator;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.MaskingOption;
import io.lanrara.common.presentation.client.MainActionType;
import io.lanrara.common.presentation.client.MaskingType;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.MoneyUtil;
import io.lanrara.common.util.dto.AppendStringSource;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.AccumulatedOrder;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirm;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirmImpl;
import io.lanrara.profile.core.domain.AccumulatedOrderImpl;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerAgreementImpl;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginImpl;
import io.lanrara.profile.core.domain.CustomerLoginTrace;
import io.lanrara.profile.core.domain.CustomerLoginTraceImpl;
import io.lanrara.profile.core.domain.CustomerPersonalCode;
import io.lanrara.profile.core.domain.CustomerPersonalCodeImpl;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreementImpl;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.persistence.PreviewStatus;
import org.dalnovan.common.persistence.Previewable;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationMapKey;
import org.dalnovan.common.presentation.client.AddMethodType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.annotations.Where;

/**
 * The entity listener receives JPA lifecycle callbacks for every persist or update of this class.
 * JOINED inheritance means any subclass keeps its extra columns in its own table, joined on
 * CUSTOMER_ID. The cache region named here is also used by most of the child collections, so
 * customer rows and their children share one second-level cache region.
 */
@Entity
@EntityListeners(CustomerPersistedEntityListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerImpl_baseCustomer", overrideMainActions = MainActionType.NONE)
@NamedQueries({
        // Both queries bind one parameter and return every customer whose column equals it. A
        // caller expecting a single row relies on the stored data having no duplicate usernames or
        // emails, because nothing in this mapping enforces that.
        @NamedQuery(name = "BC_READ_CUSTOMER_BY_USER_NAME", query = "SELECT customer FROM org.dalnovan.profile.core.domain.Customer customer WHERE customer.username = :username"),
        @NamedQuery(name = "BC_READ_CUSTOMER_BY_EMAIL", query = "SELECT customer FROM org.dalnovan.profile.core.domain.Customer customer WHERE customer.emailAddress = :email")
})
public class CustomerImpl implements Customer, AdminMainEntity, Previewable {
    // A fixed serial version keeps serialized customers readable when the class is recompiled
    // without changes to its fields.
    private static final long serialVersionUID = 1L;

    // No generation strategy is declared on the key, so under JPA rules the value has to be
    // assigned through setId before persist. equals prefers this id whenever both sides have one.
    @Id
    @Column(name = "CUSTOMER_ID")
    @AdminPresentation(friendlyName = "CustomerImpl_Customer_Id", visibility = VisibilityEnum.HIDDEN_ALL)
    @Description(name = "ID", comment = "시퀀스 ID")
    protected Long id;

    // Initialised here so a new customer always has a preview holder. getPreview and setPreview
    // still recreate it when null, because loading can leave an embedded value null when all of
    // its columns are null.
    @Embedded
    protected PreviewStatus previewable = new PreviewStatus();

    // Serves as the login identity: BC_READ_CUSTOMER_BY_USER_NAME matches on it, and equals falls
    // back to it when either id is missing. hashCode depends on it alone. setActiveUser also
    // treats a username equal to the id's text as not a real account name.
    @Column(name = "USER_NAME")
    @AdminPresentation(friendlyName = "CustomerImpl_UserName", order = 4000,
            group = @AdminPresentationGroup(name = "Group_Customer", order = 250))
    protected String username;

    // Persisted password column, hidden from admin forms. It is kept apart from the transient
    // unencodedPassword, which is never written to the table.
    @Column(name = "PASSWORD")
    @AdminPresentation(excluded = true)
    protected String password;

    // Indexed and matched by BC_READ_CUSTOMER_BY_EMAIL. Admin screens show it masked, using the
    // masking option declared on the annotation.
    @Column(name = "EMAIL_ADDRESS")
    @IndexField
    @AdminPresentation(friendlyName = "CustomerImpl_Email_Address", order = 1000,
            group = @AdminPresentationGroup(name = "Group_Customer", order = 250),
            prominent = true, gridOrder = 1000, fieldType = SupportedFieldType.EMAIL,
            masking = @MaskingOption(type = MaskingType.AFTER_LEFT, padding = 3))
    protected String emailAddress;

    // First and last name can only be set when a record is added through the admin screens.
    // getFullName joins them and caches the result in fullName.
    @Column(name = "FIRST_NAME")
    @AdminPresentation(friendlyName = "CustomerImpl_First_Name", order = 2000,
            group = @AdminPresentationGroup(name = "Group_Customer", order = 250),
            prominent = true, gridOrder = 2000, modifiableType = ModifiableType.ADD_ONLY)
    protected String firstName;

    @Column(name = "LAST_NAME")
    @AdminPresentation(friendlyName = "CustomerImpl_Last_Name", order = 3000,
            group = @AdminPresentationGroup(name = "Group_Customer", order = 250),
            modifiableType = ModifiableType.ADD_ONLY)
    protected String lastName;

    // Indexed plain string. It is copied by clone but not by createOrRetrieveCopyInstance.
    @Column(name = "PHONE_NUMBER")
    @AdminPresentation(friendlyName = "CustomerImpl_Customer_PhoneNumber", order = 3050,
            group = @AdminPresentationGroup(name = "Group_Customer", order = 250),
            prominent = true, gridOrder = 4000)
    @IndexField
    protected String phoneNumber;

    // Stored as free text. No date parsing or format check happens in this class.
    @Column(name = "BIRTH_DAY")
    @AdminPresentation(friendlyName = "CustomerImpl_BirthDay", order = 3100,
            group = @AdminPresentationGroup(name = "Group_Customer", order = 250))
    protected String birthDay;

    // Holds the string code of a value of the enumeration type named on the annotation. The admin
    // screens render it as a choice list, while the column itself accepts any string.
    @Column(name = "GENDER")
    @AdminPresentation(friendlyName = "CustomerImpl_Gender", order = 3200,
            group = @AdminPresentationGroup(name = "Group_Customer", order = 250),
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.profile.core.service.type.GenderType")
    protected String gender;

    // Wrapper Boolean defaulting to false. isPasswordChangeRequired treats a null column as false.
    @Column(name = "PASSWORD_CHANGE_REQUIRED")
    @AdminPresentation(excluded = true)
    protected Boolean passwordChangeRequired = false;

    // Defaults to false for new customers. isRegistered reads null as false, and setActiveUser
    // requires it to be true.
    @Column(name = "IS_REGISTERED")
    @AdminPresentation(friendlyName = "CustomerImpl_Customer_Registered", order = 4000,
            prominent = true, gridOrder = 4000)
    protected Boolean registered = false;

    // Default false means a new customer is active. isActive is simply the negation of
    // isDeactivated, so a null column also counts as active.
    @Column(name = "DEACTIVATED")
    @AdminPresentation(friendlyName = "CustomerImpl_Customer_Deactivated", order = 3000,
            tab = "Tab_Advanced", tabOrder = 1100)
    protected Boolean deactivated = false;

	// Read through isNoticeDormancy, where null is treated as false. getNoticeDormancy returns the
	// raw wrapper instead.
	@Column(name = "NOTICE_DORMANCY")
	protected Boolean noticeDormancy = false;

    // Copied by clone only; the multi-tenant copy path leaves it unset on the copy.
    @Column(name = "EXTERNAL_ID")
    protected String externalId;

    // getSiteDiscriminator exposes this site's id, or null when no site is linked.
    @ManyToOne(targetEntity = SiteImpl.class)
    @JoinColumn(name = "SITE_DISC")
    protected Site site;

    // Holds only the creation time. getCreatedAt returns null when this holder is null, and
    // setCreatedAt recreates it first.
    @Embedded
    protected AuditableCreated auditable = new AuditableCreated();

    // Plain column set only through setUpdatedAt. Neither copy path carries it over.
    @Column(name = "UPDATED_AT")
    protected LocalDateTime updatedAt;

    /*유저가 설정한 로케일*/
    @ManyToOne(targetEntity = LocaleImpl.class)
    @JoinColumn(name = "LOCALE_CODE")
    @AdminPresentation(friendlyName = "CustomerImpl_Customer_Locale", order = 4000,
            tab = "Tab_Advanced", tabOrder = 1100,
            excluded = true, visibility = VisibilityEnum.GRID_HIDDEN)
    protected Locale customerLocale;

    //region 속성 [Region Attributes]
    @OneToMany(mappedBy = "customer", targetEntity = CustomerAttributeImpl.class, cascade = { CascadeType.ALL },
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
    @MapKey(name = "name")
    @BatchSize(size = 50)
    @AdminPresentationMap(friendlyName = "CustomerAttributeImpl_Attribute_Name", deleteEntityUponRemove = true,
            forceFreeFormKeys = true, keyPropertyFriendlyName = "Attribute_Name",
            tab = "Tab_Advanced", tabOrder = 1100)
    protected Map<String, CustomerAttribute> customerAttributes = new HashMap<>();
    //endregion

	/** 유저 로그인 카운트 */
	@Column(name = "LOGIN_COUNT")
	@AdminPresentation(friendlyName = "CustomerImpl_Customer_LoginCount", order = 5000,
			tab = "Tab_Advanced", tabOrder = 1100,
			readOnly = true, defaultValue = "0",
			modifiableType = ModifiableType.MODIFY_ONLY)
	protected Integer loginCount = 0;

	 /**마지막 로그인 날짜 (최초 계정 생성일로 채움)*/
	@Column(name = "LAST_LOGIN_DATE")
	@AdminPresentation(friendlyName = "CustomerImpl_Customer_LastLoginDate", order = 6000,
			tab = "Tab_Advanced", tabOrder = 1100,
			readOnly = true, modifiableType = ModifiableType.MODIFY_ONLY)
	protected LocalDateTime lastLoginDate = LocalDateTime.now();

	// Nullable on purpose: getDiscountable maps null to true, so only an explicit false turns off
	// dynamic prices and offers. The system property named in the description decides whether the
	// flag is consulted at all.
	@Column(name = "IS_DISCOUNTABLE")
	@Description(
			name = "할인 적용 여부",
			comment = "이 필드의 값이 false 면 다이나믹 프라이스와 오퍼가 적용되지 않는다. 시스템 프로퍼티 platform.config.profile.core.use.discountable 값이 true 일 때만 이 필드가 유효하다."
	)
	@AdminPresentation(excluded = true)
	protected Boolean discountable;

    //region 고객 주소들 [Region Customer Addresses]
    @OneToMany(mappedBy = "customer", targetEntity = CustomerAddressImpl.class, cascade = { CascadeType.ALL },
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
    @Where(clause = "(IS_ARCHIVED is null or IS_ARCHIVED = false)")
    @AdminPresentationCollection(friendlyName = "CustomerImpl_Customer_Addresses", order = 1000,
            addType = AddMethodType.PERSIST, tab = "Tab_Advanced",
            tabOrder = 1100, excluded = true)
    @JsonManagedReference
    protected List<CustomerAddress> customerAddresses = new ArrayList<>();
    //endregion

    //region 고객 전화번호 [Region Customer Phones]
    @OneToMany(mappedBy = "customer", targetEntity = CustomerPhoneImpl.class, cascade = { CascadeType.ALL },
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
    @AdminPresentationCollection(friendlyName = "CustomerImpl_Customer_Phones", order = 2000,
            addType = AddMethodType.PERSIST, tab = "Tab_Advanced",
            tabOrder = 1100, excluded = true)
    protected List<CustomerPhone> customerPhones = new ArrayList<>();
    //endregion

    //region 고객 결제 정보들 [Region Customer Payments]
    @OneToMany(mappedBy = "customer", targetEntity = CustomerPaymentImpl.class, cascade = { CascadeType.ALL },
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
    @BatchSize(size = 50)
    @AdminPresentationCollection(friendlyName = "CustomerImpl_Customer_Payments", order = 3000,
            addType = AddMethodType.PERSIST, readOnly = true, tab = "Tab_Advanced",
            tabOrder = 1100, excluded = true)
    protected List<CustomerPayment> customerPayments = new ArrayList<>();
    //endregion

    //세금 면제 코드
    @Column(name = "TAX_EXEMPTION_CODE")
    @AdminPresentation(friendlyName = "CustomerImpl_Customer_TaxExemptCode", order = 5000,
            tab = "Tab_Advanced", tabOrder = 1100,
            visibility = VisibilityEnum.GRID_HIDDEN, excluded = true)
    protected String taxExemptionCode;

    //region 약관 동의 사항 [Region Customer Agreements]
    @OneToMany(mappedBy = "customer", targetEntity = CustomerAgreementImpl.class, cascade = { CascadeType.ALL },
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
    @MapKey(name = "agreementKey")
    @BatchSize(size = 50)
    @AdminPresentationMap(friendlyName = "CustomerAttributeImpl_CustomerAgreement", readOnly = true, deleteEntityUponRemove = true,
            forceFreeFormKeys = true, keyPropertyFriendlyName = "CustomerAgreementImpl_AgreementKey",
            tab = "Tab_Advanced", tabOrder = 1100)
    protected Map<String, CustomerAgreement> customerAgreements = new HashMap<>();
    //endregion

    //region 메시지 수신 동의 여부 [Region Customer Receive Agreements]
    @OneToMany(mappedBy = "customer", targetEntity = CustomerReceiveAgreementImpl.class, cascade = { CascadeType.ALL },
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
    @MapKey(name = "marketingMessageType")
    @BatchSize(size = 50)
    @AdminPresentationMap(friendlyName = "CustomerAttributeImpl_CustomerReceiveAgreement", readOnly = true, deleteEntityUponRemove = true,
            forceFreeFormKeys = true, keyPropertyFriendlyName = "CustomerReceiveAgreementImpl_MarketingMessageType",
            tab = "Tab_Advanced", tabOrder = 1100)
    protected Map<String, CustomerReceiveAgreement> customerReceiveAgreements = new HashMap<>();
    //endregion

    //region 누적주문와 관련된 필드들 [Accumulated Order Section]
    @Column(name = "ACC_ORDER_LAST_DATE")
	@AdminPresentation(friendlyName = "CustomerImpl_LastAggregatedAt", order = 1000,
			tooltip = "CustomerImpl_LastAggregatedAt_Tooltip",
			tab = "Tab_Advanced", tabOrder = 1100,
			fieldType = SupportedFieldType.DATETIME_LOCAL, readOnly = true,
			group = @AdminPresentationGroup(name = "Group_Order", order = 1700))
    protected LocalDateTime lastAggregatedAt;

    // Has no default, so it stays null until an aggregation stores a value. Callers must handle a
    // null count on customers that were never aggregated.
    @Column(name = "ACC_ORDER_COUNT")
	@AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderCount", order = 2000,
			tab = "Tab_Advanced", tabOrder = 1100,
			prominent = true, gridOrder = 4100, readOnly = true,
			group = @AdminPresentationGroup(name = "Group_Order", order = 1700))
	protected Integer accumulatedOrderCount;

    // Stored as a raw BigDecimal. getAccumulatedOrderTotal wraps it in Money through MoneyUtil,
    // while the setter takes the BigDecimal directly.
    @Column(name = "ACC_ORDER_TOTAL")
	@AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderTotal", order = 3000,
			tab = "Tab_Advanced", tabOrder = 1100,
			prominent = true, gridOrder = 4200, fieldType = SupportedFieldType.MONEY, readOnly = true,
			group = @AdminPresentationGroup(name = "Group_Order", order = 1700))
    protected BigDecimal accumulatedOrderTotal;

	// Holds a hash of the last aggregated purchase data. Comparing it with a freshly computed hash
	// tells the aggregation whether the totals need recomputing.
	@Column(name = "ACC_ORDER_VERSIONCODE")
	@Description(
			name = "누적 구매 정보 집계 해시코드",
			comment = "누적 구매 정보를 집계한 후 해당 정보의 해시값을 저장해 추후 재계산할 필요가 있는지 확인하는 용도로 사용한다."
	)
	protected String accumulatedOrderVersionCode;

	// Keyed by period type; the admin screen offers the six period keys listed in the annotation.
	// Cascade ALL is declared without orphan removal, so under JPA rules removing an entry from
	// the map does not by itself delete its row.
	@OneToMany(mappedBy = "customer", targetEntity = AccumulatedOrderImpl.class, cascade = CascadeType.ALL)
	@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
	@MapKey(name = "accumulatedPeriodType")
	@BatchSize(size = 10)
	@AdminPresentationMap(friendlyName = "CustomerImpl_AccumulatedOrders", readOnly = true,
			order = 4000, group = @AdminPresentationGroup(name = "Group_Order", order = 1700),
			keyPropertyFriendlyName = "AccumulatedOrderImpl_AccumulatedPeriodType",
			deleteEntityUponRemove = true,
			tab = "Tab_Advanced", tabOrder = 1100,
			keys = {
					@AdminPresentationMapKey(keyName = "THIS_YEAR",
							friendlyKeyName = "global.type.order.aggregate.period.type.this.year"),
					@AdminPresentationMapKey(keyName = "THIS_MONTH",
							friendlyKeyName = "global.type.order.aggregate.period.type.this.month"),
					@AdminPresentationMapKey(keyName = "MONTH_1",
							friendlyKeyName = "global.type.order.aggregate.period.type.1.month"),
					@AdminPresentationMapKey(keyName = "MONTH_3",
							friendlyKeyName = "global.type.order.aggregate.period.type.3.month"),
					@AdminPresentationMapKey(keyName = "MONTH_6",
							friendlyKeyName = "global.type.order.aggregate.period.type.6.month"),
					@AdminPresentationMapKey(keyName = "MONTH_12",
							friendlyKeyName = "global.type.order.aggregate.period.type.12.month")
			}
	)
	protected Map<String, AccumulatedOrder> accumulatedOrders = new HashMap<>();

	// Nullable like accumulatedOrderCount, and null until an aggregation writes it.
	@Column(name = "ACC_ORDER_CONFIRM_COUNT")
	@AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderConfirmCount", order = 5000,
			tab = "Tab_Advanced", tabOrder = 1100,
			prominent = true, gridOrder = 4300, readOnly = true,
			group = @AdminPresentationGroup(name = "Group_Order", order = 1700))
	protected Integer accumulatedOrderConfirmCount;

	// Exposed as Money by getAccumulatedOrderConfirmTotal, in the same way as
	// accumulatedOrderTotal.
	@Column(name = "ACC_ORDER_CONFIRM_TOTAL")
	@AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderConfirmTotal", order = 6000,
			tab = "Tab_Advanced", tabOrder = 1100,
			prominent = true, gridOrder = 4400, fieldType = SupportedFieldType.MONEY, readOnly = true,
			group = @AdminPresentationGroup(name = "Group_Order", order = 1700))
	protected BigDecimal accumulatedOrderConfirmTotal;

	// Same keying and cascade rules as accumulatedOrders, but holding the confirmed-order
	// aggregates.
	@OneToMany(mappedBy = "customer", targetEntity = AccumulatedOrderConfirmImpl.class, cascade = CascadeType.ALL)
	@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
	@MapKey(name = "accumulatedPeriodType")
	@BatchSize(size = 10)
	@AdminPresentationMap(friendlyName = "CustomerImpl_AccumulatedOrderConfirms", readOnly = true,
			order = 7000, group = @AdminPresentationGroup(name = "Group_Order", order = 1700),
			keyPropertyFriendlyName = "AccumulatedOrderConfirmImpl_AccumulatedPeriodType",
			deleteEntityUponRemove = true,
			tab = "Tab_Advanced", tabOrder = 1100,
			keys = {
					@AdminPresentationMapKey(keyName = "THIS_YEAR",
							friendlyKeyName = "global.type.order.aggregate.period.type.this.year"),
					@AdminPresentationMapKey(keyName = "THIS_MONTH",
							friendlyKeyName = "global.type.order.aggregate.period.type.this.month"),
					@AdminPresentationMapKey(keyName = "MONTH_1",
							friendlyKeyName = "global.type.order.aggregate.period.type.1.month"),
					@AdminPresentationMapKey(keyName = "MONTH_3",
							friendlyKeyName = "global.type.order.aggregate.period.type.3.month"),
					@AdminPresentationMapKey(keyName = "MONTH_6",
							friendlyKeyName = "global.type.order.aggregate.period.type.6.month"),
					@AdminPresentationMapKey(keyName = "MONTH_12",
							friendlyKeyName = "global.type.order.aggregate.period.type.12.month")
			}
	)
	protected Map<String, AccumulatedOrderConfirm> accumulatedOrderConfirms = new HashMap<>();
	//endregion

    @OneToMany(mappedBy = "customer", targetEntity = CustomerLoginImpl.class, cascade = { CascadeType.ALL },
            orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
    @BatchSize(size = 10)
    @SortComparator(AuditCreatedComparator.class)
    @AdminPresentationCollection(excluded = true)
    protected List<CustomerLogin> customerLogins = new ArrayList<>();

	// Kept sorted by AuditCreatedComparator. getFinalCustomerLoginTrace returns whichever trace
	// that comparator puts first.
	@OneToMany(mappedBy = "customer", targetEntity = CustomerLoginTraceImpl.class, cascade = { CascadeType.ALL },
			orphanRemoval = true)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
	@BatchSize(size = 10)
	@SortComparator(AuditCreatedComparator.class)
	@AdminPresentationCollection(excluded = true)
	protected List<CustomerLoginTrace> customerLoginTraces = new ArrayList<>();

	// Only REMOVE cascades, plus orphan removal. A code added to this list is therefore not saved
	// through the customer and must be persisted on its own, whereas deleting the customer or
	// dropping a code from the list removes it.
	@OneToMany(mappedBy = "customer", targetEntity = CustomerPersonalCodeImpl.class, cascade = { CascadeType.REMOVE },
			orphanRemoval = true)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
	@BatchSize(size = 10)
	@SortComparator(AuditCreatedComparator.class)
	@AdminPresentationCollection(excluded = true)
	protected List<CustomerPersonalCode> customerPersonalCodes = new ArrayList<>();

    //region Transient 속성들 [Region Transient Attributes]
    @Transient
    protected String unencodedPassword;

    // Per-request state that is never stored. At most one of anonymous, cookied and loggedIn is
    // meant to be true, which the three setters keep by clearing the other two.
    @Transient
    protected boolean anonymous;

    // Cleared by setAnonymous(true) and setLoggedIn(true). Setting it to true clears the other two
    // flags.
    @Transient
    protected boolean cookied;

    // Cleared by setAnonymous(true) and setCookied(true). Setting it to true clears anonymous and
    // cookied.
    @Transient
    protected boolean loggedIn;

    // Cache for getFullName. Once filled it is returned unchanged, even after the first or last
    // name changes, until setFullName replaces it; passing null forces a rebuild on the next read.
    @Transient
    protected String fullName;

    // Overwritten on every isActiveUser call, so a value given to setActiveUser(boolean) lasts
    // only until the next read.
    @Transient
    protected boolean activeUser;

    // A null device is reported as DeviceType.UNIDENTIFIED by the getter.
    @Transient
    protected DeviceType currentDevice;

	// Request-scoped value that is never stored, and neither copy path carries it.
	@Transient
	protected String utmSource;

    // Free-form per-request values. The map is not persisted and not copied by clone.
    @Transient
    protected Map<String, Object> transientProperties = new HashMap<>();

	/** 회원에 연결된 고객 세그먼트 코드들*/
	@Transient
	protected Set<String> customerSegments = new HashSet<>();

	/** 회원에 연결된 고객 등급 코드들 */
	@Transient
	protected Set<String> customerRanks = new HashSet<>();
    //endregion

    @Override
    public boolean isActiveUser() {
		// The status is recomputed before each return, so it always reflects the current
		// deactivated flag, username, id and registered flag rather than a stored value.
		setActiveUser();
		return activeUser;
    }

    /**
     * 활성 사용자 여부를 계산한다.
     *
     * 조건:
     * <br/>- 활성화 (isActive)
     * <br/>- 회원아이디는 회원번호와 다르게
     * <br/>- 회원 등록
     */
	protected void setActiveUser() {
		// Each check runs only if the previous one passed, and the first failure decides the
		// result. For example, with id 42 and username "42" the customer is inactive even when
		// registered; with username "shopper1", registered true and deactivated false, the
		// customer is active.
		boolean activeUser = isActive();
		if (activeUser) {
			// When the id is null, the username is compared with null. StringUtils.equals(null,
			// null) is true, so a customer with neither username nor id is not active.
			activeUser = !StringUtils.equals(getUsername(), (getId() == null)? null : getId().toString());
			if (activeUser) {
				activeUser = isRegistered();
			}
		}
		// The result is stored in the field so later plain reads of activeUser see the last
		// computed value.
		this.activeUser = activeUser;
	}

    @Override
    public boolean isPasswordChangeRequired() {
        // BooleanUtils maps null to false, so a missing column never counts as requiring a
        // password change.
        return BooleanUtils.toBoolean(passwordChangeRequired);
    }

    @Override
    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

    @Override
    public boolean isRegistered() {
        // A null registered flag reads as unregistered.
        return BooleanUtils.toBoolean(registered);
    }

    @Override
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    @Override
    public void setAnonymous(boolean anonymous) {
        // Passing false only clears this flag and leaves cookied and loggedIn as they were.
        // Passing true resets both of them.
        this.anonymous = anonymous;
        if (anonymous) {
            this.cookied = false;
            this.loggedIn = false;
        }
    }

    @Override
    public void setCookied(boolean cookied) {
        // Setting cookied to true turns off anonymous and loggedIn; false leaves them unchanged.
        this.cookied = cookied;
        if (cookied) {
            this.anonymous = false;
            this.loggedIn = false;
        }
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        // Setting loggedIn to true turns off anonymous and cookied; false leaves them unchanged.
        this.loggedIn = loggedIn;
        if (loggedIn) {
            this.anonymous = false;
            this.cookied = false;
        }
    }

    @Override
    public boolean isActive() {
        // A null deactivated column reads as not deactivated, so such a customer is active.
        return !isDeactivated();
    }

    @Override
    public boolean isDeactivated() {
        // Null-safe read of the wrapper; null gives false.
        return BooleanUtils.toBoolean(deactivated);
    }

    @Override
    public void setDeactivated(boolean deactivated) {
        this.deactivated = deactivated;
    }

	@Override
	public boolean isNoticeDormancy() {
		// Null-safe read; a customer with no stored value has not been noticed of dormancy.
		return BooleanUtils.toBoolean(noticeDormancy);
	}

	@Override
	public void setNoticeDormancy(boolean noticeDormancy) {
		this.noticeDormancy = noticeDormancy;
	}

    // Used as the display title on admin screens. The full name is shown when present; otherwise
    // the id is shown via String.valueOf, which yields the text "null" for an unsaved customer.
    public String getMainEntityName() {
        String fullName = getFullName();
        return fullName==null? String.valueOf(getId()): fullName;
    }

    // Recreates the embedded holder before reading it, so a customer loaded with a null preview
    // holder still answers instead of failing.
    public Boolean getPreview() {
        if (previewable == null) {
			previewable = new PreviewStatus();
		}
        return previewable.getPreview();
    }

    // Same lazy creation as getPreview, so the preview flag can be set on a holder that was loaded
    // as null.
    public void setPreview(Boolean preview) {
        if (previewable == null) {
			previewable = new PreviewStatus();
		}
        previewable.setPreview(preview);
    }

    @Override
    public List<CustomerPhone> getCustomerPhones() {
        // When the list is null, a new empty list is returned that is not stored, so anything
        // added to it is lost. The same holds for getCustomerPayments and getCustomerAttributes.
        return customerPhones == null ? new ArrayList<>() : customerPhones;
    }

    @Override
    public List<CustomerPayment> getCustomerPayments() {
        // Same null handling as getCustomerPhones: a fresh, unsaved list comes back when the field
        // is null.
        return customerPayments == null ? new ArrayList<>() : customerPayments;
    }

    @Override
    public Map<String, CustomerAttribute> getCustomerAttributes() {
        // On a null map this returns a fresh map that is not kept. Code that fills it, such as the
        // clone paths, needs a non-null map on the target.
        return customerAttributes == null ? new HashMap<>() : customerAttributes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!getClass().isAssignableFrom(obj.getClass())) {
            return false;
        }
        CustomerImpl other = (CustomerImpl) obj;
        if ((getId() != null) && (other.getId() != null)) {
            return getId().equals(other.getId());
        }
        if (getUsername() == null) {
            return other.getUsername() == null;
        }
        return getUsername().equals(other.getUsername());
    }

    @Override
    public int hashCode() {
        // Only the username feeds the hash. For example, a null username gives 31 * 1 + 0 = 31.
        // Changing the username of a customer already held in a hash-based set or map moves it to
        // another bucket.
        int prime = 31;
        int result = 1;
        result = prime * result
                + ((getUsername() == null) ? 0 : getUsername().hashCode());
        return result;
    }

    //region Override - 변환 메서드 [Region Override - Transform Methods]
    @Override
    @SuppressWarnings("unchecked")
    public <G extends Customer> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context)
            throws CloneNotSupportedException {
        // The context hands back the copy it already made for this customer, or makes a new one.
        // Returning early when it is already populated keeps the children from being copied twice
        // and stops loops through back references.
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        if (createResponse.isAlreadyPopulated()) {
            return createResponse;
        }
        Customer cloned = createResponse.getClone();
        // Each flag setter only clears the others when given true, so copying anonymous, cookied
        // and then loggedIn reproduces a source in which at most one flag is set.
        cloned.setAnonymous(anonymous);
        cloned.setCookied(cookied);
        // Each child is copied through the same context, re-pointed at the copied customer and
        // appended, so the copy's addresses belong to it rather than to this customer. The same
        // pattern repeats for attributes, payments and phones.
        for (CustomerAddress entry : customerAddresses) {
            CustomerAddress clonedEntry = entry.createOrRetrieveCopyInstance(context).getClone();
            clonedEntry.setCustomer(cloned);
            cloned.getCustomerAddresses().add(clonedEntry);
        }
        for (Map.Entry<String, CustomerAttribute> entry : customerAttributes.entrySet()) {
            CustomerAttribute clonedEntry = entry.getValue().createOrRetrieveCopyInstance(context).getClone();
            clonedEntry.setCustomer(cloned);
            cloned.getCustomerAttributes().put(entry.getKey(), clonedEntry);
        }
        // Placed after the anonymous and cookied copies, so a source that was logged in ends up
        // logged in with the other two flags cleared.
        cloned.setLoggedIn(loggedIn);
        cloned.setUsername(username);
        cloned.setUnencodedPassword(unencodedPassword);
        cloned.setTaxExemptionCode(taxExemptionCode);
        cloned.setRegistered(registered);
        cloned.setPasswordChangeRequired(passwordChangeRequired);
        cloned.setPassword(password);
        cloned.setLastName(lastName);
        cloned.setFirstName(firstName);
        cloned.setEmailAddress(emailAddress);
        cloned.setDeactivated(deactivated);
        // Payments are copied with the same context and re-parented. Agreements, login history,
        // personal codes and accumulated-order data are not copied on this path.
        for (CustomerPayment entry : customerPayments) {
            CustomerPayment clonedEntry = entry.createOrRetrieveCopyInstance(context).getClone();
            clonedEntry.setCustomer(cloned);
            cloned.getCustomerPayments().add(clonedEntry);
        }
        for (CustomerPhone entry : customerPhones) {
            CustomerPhone clonedEntry = entry.createOrRetrieveCopyInstance(context).getClone();
            clonedEntry.setCustomer(cloned);
            cloned.getCustomerPhones().add(clonedEntry);
        }
        return createResponse;
    }

    @Override
	public Customer clone(Customer clone) {
		// When no target is given, a new CustomerImpl is filled; otherwise the given instance is
		// filled in place and returned. The id, update time, discountable flag, ranks, transient
		// properties, login records, personal codes and accumulated-order fields are not copied.
		if (clone == null) {clone = new CustomerImpl();}
		clone.setRegistered(isRegistered());
		clone.setDeactivated(isDeactivated());
		clone.setFirstName(getFirstName());
		clone.setLastName(getLastName());
		clone.setUsername(getUsername());
		clone.setEmailAddress(getEmailAddress());
		clone.setPhoneNumber(getPhoneNumber());
		clone.setGender(getGender());
		clone.setBirthDay(getBirthDay());
		clone.setExternalId(getExternalId());
		clone.setPasswordChangeRequired(isPasswordChangeRequired());
		// The flag setters clear each other when given true, and anonymous is copied last. For a
		// source with only loggedIn set, the calls run as false, true, false and leave the clone
		// logged in.
		clone.setCookied(isCookied());
		clone.setLoggedIn(isLoggedIn());
		clone.setAnonymous(isAnonymous());
		clone.setNoticeDormancy(isNoticeDormancy());
		clone.setLoginCount(getLoginCount());
		clone.setLastLoginDate(getLastLoginDate());
		clone.setPassword(getPassword());
		clone.setUnencodedPassword(getUnencodedPassword());
		clone.setTaxExemptionCode(getTaxExemptionCode());
		// The same Set object is passed along, and with this class's setter the source and the
		// clone then share it, so adding a segment to one shows up in the other.
		clone.setCustomerSegments(getCustomerSegments());
		clone.setCustomerLocale(getCustomerLocale());
		clone.setCurrentDevice(getCurrentDevice());
		clone.setSite(getSite());
		// When the clone has no creation time, whether because its auditable holder is missing or
		// empty, a new holder is built and installed. Otherwise the time is written into the
		// clone's existing holder.
		if (clone.getCreatedAt() == null) {
			AuditableCreated auditable = new AuditableCreated();
			auditable.setCreatedAt(getCreatedAt());
			clone.setAuditable(auditable);
		} else {
			clone.setCreatedAt(getCreatedAt());
		}

		// emptyIfNull lets a null address list on this customer act as empty. Each address is
		// cloned through its own clone method and re-parented before being added.
		for (CustomerAddress customerAddress : CollectionUtils.emptyIfNull(getCustomerAddresses())){
			CustomerAddress cloneEntry = customerAddress.clone();
			cloneEntry.setCustomer(clone);
			clone.getCustomerAddresses().add(cloneEntry);
		}

		// Entries are collected in a separate map first and then added in one putAll, keeping the
		// original keys. A null or empty source map is skipped entirely.
		if (MapUtils.isNotEmpty(getCustomerAttributes())) {
			Map<String, CustomerAttribute> attributeMap = new HashMap<>();
			for (Map.Entry<String, CustomerAttribute> entry : getCustomerAttributes().entrySet()) {
				CustomerAttribute cloned = entry.getValue().clone();
				cloned.setCustomer(clone);
				attributeMap.put(entry.getKey(), cloned);
			}
			clone.getCustomerAttributes().putAll(attributeMap);
		}

		// Payments and phones follow the same clone, re-parent and append pattern as the
		// addresses.
		for (CustomerPayment customerPayment : CollectionUtils.emptyIfNull(getCustomerPayments())){
			CustomerPayment cloneEntry = customerPayment.clone();
			cloneEntry.setCustomer(clone);
			clone.getCustomerPayments().add(cloneEntry);
		}

		for (CustomerPhone customerPhone : CollectionUtils.emptyIfNull(getCustomerPhones())){
			CustomerPhone cloneEntry = customerPhone.clone();
			cloneEntry.setCustomer(clone);
			clone.getCustomerPhones().add(cloneEntry);
		}

		// Agreements keep their agreement-key entries, and each cloned agreement is pointed at the
		// clone before the map is merged in.
		if (MapUtils.isNotEmpty(getCustomerAgreements())) {
			Map<String, CustomerAgreement> agreementMap = new HashMap<>();
			for (Map.Entry<String, CustomerAgreement> entry : getCustomerAgreements().entrySet()) {
				CustomerAgreement cloned = entry.getValue().clone();
				cloned.setCustomer(clone);
				agreementMap.put(entry.getKey(), cloned);
			}
			clone.getCustomerAgreements().putAll(agreementMap);
		}

		// Receive agreements are merged the same way, keyed by marketing message type.
		if (MapUtils.isNotEmpty(getCustomerReceiveAgreements())) {
			Map<String, CustomerReceiveAgreement> receiveAgreementMap = new HashMap<>();
			for (Map.Entry<String, CustomerReceiveAgreement> entry : getCustomerReceiveAgreements().entrySet()) {
				CustomerReceiveAgreement cloned = entry.getValue().clone();
				cloned.setCustomer(clone);
				receiveAgreementMap.put(entry.getKey(), cloned);
			}
			clone.getCustomerReceiveAgreements().putAll(receiveAgreementMap);
		}
		return clone;
	}
    //endregion

    //region 게터/세터 [Region Getter/Setter]

	@Override
	public Integer getFailedLoginCount() {

		// Only the first login record in the sorted list is examined. If it is not a success,
		// where a null succeed value also counts as failure, its failed count is returned. For
		// example, a first record with succeed false and failedCount 3 gives 3, while an empty
		// list or a successful first record gives 0.
		if (CollectionUtils.isNotEmpty(getCustomerLogins())
				&& !BooleanUtils.toBoolean(getCustomerLogins().get(0).getSucceed())) {
			return getCustomerLogins().get(0).getFailedCount();
		}
		return 0;
	}

	@Override
	public CustomerLoginTrace getFinalCustomerLoginTrace() {

		// Returns the element the sort comparator places first, or null when the customer has no
		// traces.
		if (CollectionUtils.isNotEmpty(getCustomerLoginTraces())) {
			return getCustomerLoginTraces().get(0);
		}
		return null;
	}

	@Override
	public Boolean getAgreeReceiveMarketingMessage(String marketingMessageType) {
		// False is returned when the map is null or empty, or when it has no entry for the given
		// type. Otherwise the stored agreement's own answer is returned.
		if (MapUtils.isNotEmpty(getCustomerReceiveAgreements())) {
			if (getCustomerReceiveAgreements().containsKey(marketingMessageType)) {
				CustomerReceiveAgreement agreement = getCustomerReceiveAgreements().get(marketingMessageType);
				return agreement.isAgree();
			}
		}
		return false;
	}

	@Override
	public String getPersonalCode() {

		// Takes the first code in sorted order regardless of its type. The overload below filters
		// by type instead.
		if (CollectionUtils.isNotEmpty(getCustomerPersonalCodes())) {
			return getCustomerPersonalCodes().get(0).getValue();
		}

		return null;
	}

	@Override
	public String getPersonalCode(String codeType) {
		// Scans in list order and returns the first match. StringUtils.equals is null-safe, so a
		// null codeType matches a code whose type is null.
		if (CollectionUtils.isNotEmpty(getCustomerPersonalCodes())) {
			for (CustomerPersonalCode code : getCustomerPersonalCodes()) {
				if (StringUtils.equals(code.getCodeType(), codeType)) {
					return code.getValue();
				}
			}
		}
		return null;
	}

	@Override
	public boolean isTaxExempt(){
    	// Any non-empty code makes the customer exempt, including one made of spaces, because
    	// isNotEmpty checks only the length.
    	return StringUtils.isNotEmpty(taxExemptionCode);
	}

	@Override
	public CustomerDTO transform(){
		// Builds a new DTO from this instance on every call, with nothing cached.
		return new CustomerDTO(this);
	}

	@Override
	public void addCustomerSegment(String code) {

		// Creates the set on first use, covering a null passed to setCustomerSegments. Because it
		// is a set, adding the same code twice keeps one entry.
		if (customerSegments == null) {
			customerSegments = new HashSet<>();
		}

		customerSegments.add(code);
	}

	@Override
	public void addCustomerRank(String alias) {

		// Same lazy creation and duplicate handling as addCustomerSegment, applied to rank
		// aliases.
		if (customerRanks == null) {
			customerRanks = new HashSet<>();
		}

		customerRanks.add(alias);
	}

	private void addAccumulatedOrderCount() {
		if (accumulatedOrderCount == null) accumulatedOrderCount = 0;

		accumulatedOrderCount = accumulatedOrderCount + 1;
	}

	@Override
	public Money getAccumulatedOrderTotal() {
		// Converts the stored BigDecimal to Money through MoneyUtil, passing null as the second
		// argument. The matching setter takes a raw BigDecimal.
		return MoneyUtil.getMoney(accumulatedOrderTotal, null);
	}

	@Override
	public void setAccumulatedOrderTotal(BigDecimal accumulatedOrderTotal) {
		this.accumulatedOrderTotal = accumulatedOrderTotal;
	}

	@Override
	public Money getAccumulatedOrderConfirmTotal() {
		// Same conversion as getAccumulatedOrderTotal, applied to the confirmed-order total.
		return MoneyUtil.getMoney(accumulatedOrderConfirmTotal, null);
	}

	@Override
	public void setAccumulatedOrderConfirmTotal(BigDecimal accumulatedOrderConfirmTotal) {
		this.accumulatedOrderConfirmTotal = accumulatedOrderConfirmTotal;
	}

	@Override
	public DeviceType getCurrentDevice() {
		// Callers never receive null here, because a missing device is reported as UNIDENTIFIED.
		return currentDevice == null? DeviceType.UNIDENTIFIED : currentDevice;
	}

	public String getName() {
		// Alias for getFullName, so it shares the same cache.
		return getFullName();
	}

	@Override
	public String getFullName() {
		// Built once by TrimAndAppend from the first and last names, split with a single space,
		// and then cached. Later name changes are not reflected until setFullName clears or
		// replaces the cached value.
		if (fullName == null) {
			fullName = new AppendStringSource.TrimAndAppend(getFirstName(), false, getLastName()).splitCode(" ").toString();
		}
		return fullName;
	}
    
    @Override
	public Boolean getDiscountable() {
		// A null column defaults to true, so discounts apply unless false has been stored
		// explicitly.
		return BooleanUtils.toBooleanDefaultIfNull(discountable, true);
	}
    
	@Override
	public Long getId() {
		return id;
	}
	
	public PreviewStatus getPreviewable() {
		return previewable;
	}
	
	@Override
	public String getUsername() {
		return username;
	}
	
	@Override
	public String getPassword() {
		return password;
	}
	
	@Override
	public String getEmailAddress() {
		return emailAddress;
	}
	
	@Override
	public String getFirstName() {
		return firstName;
	}
	
	@Override
	public String getLastName() {
		return lastName;
	}
	
	@Override
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	@Override
	public String getBirthDay() {
		return birthDay;
	}
	
	@Override
	public String getGender() {
		return gender;
	}

	public Boolean getPasswordChangeRequired() {
		return passwordChangeRequired;
	}

	public Boolean getRegistered() {
		return registered;
	}

	public Boolean getDeactivated() {
		return deactivated;
	}

	public Boolean getNoticeDormancy() {
		return noticeDormancy;
	}

	@Override
	public String getExternalId() {
		return externalId;
	}

	@Override
	public Site getSite() {
		return site;
	}

	@Override
	public Long getSiteDiscriminator() {
		// The site's id, or null when no site is linked.
		return site == null ? null : site.getId();
	}

	@Override
	public LocalDateTime getCreatedAt() {
		// Null-safe read through the embedded holder, which can be null after setAuditable(null).
		return auditable == null ? null : auditable.getCreatedAt();
	}

	@Override
	public LocalDateTime getUpdatedAt() {
		return updatedAt;
	}

	@Override
	public Locale getCustomerLocale() {
		return customerLocale;
	}

	@Override
	public Integer getLoginCount() {
		return loginCount;
	}

	@Override
	public LocalDateTime getLastLoginDate() {
		return lastLoginDate;
	}
	
	@Override
	public List<CustomerAddress> getCustomerAddresses() {
		// Returns the managed list itself. Because orphan removal is declared, removing an address
		// from it deletes that address's row on flush.
		return customerAddresses;
	}
	
	@Override
	public String getTaxExemptionCode() {
		return taxExemptionCode;
	}
	
	@Override
	public Map<String, CustomerAgreement> getCustomerAgreements() {
		// The live map is returned. Orphan removal means dropping an entry deletes its row.
		return customerAgreements;
	}

	@Override
	public Map<String, CustomerReceiveAgreement> getCustomerReceiveAgreements() {
		// The live map keyed by marketing message type, which getAgreeReceiveMarketingMessage
		// reads.
		return customerReceiveAgreements;
	}

	@Override
	public LocalDateTime getLastAggregatedAt() {
		return lastAggregatedAt;
	}

	@Override
	public Integer getAccumulatedOrderCount() {
		return accumulatedOrderCount;
	}

	@Override
	public String getAccumulatedOrderVersionCode() {
		return accumulatedOrderVersionCode;
	}

	@Override
	public Map<String, AccumulatedOrder> getAccumulatedOrders() {
		// The live map keyed by period type; see the cascade note on the field.
		return accumulatedOrders;
	}

	@Override
	public Integer getAccumulatedOrderConfirmCount() {
		return accumulatedOrderConfirmCount;
	}

	@Override
	public Map<String, AccumulatedOrderConfirm> getAccumulatedOrderConfirms() {
		return accumulatedOrderConfirms;
	}

	@Override
	public List<CustomerLogin> getCustomerLogins() {
		// Kept sorted by AuditCreatedComparator. getFailedLoginCount depends on element 0 of this
		// list.
		return customerLogins;
	}

	@Override
	public List<CustomerLoginTrace> getCustomerLoginTraces() {
		// Sorted list whose first element getFinalCustomerLoginTrace returns.
		return customerLoginTraces;
	}

	@Override
	public List<CustomerPersonalCode> getCustomerPersonalCodes() {
		// Sorted list read by both getPersonalCode overloads. Codes added here are not saved
		// through the customer.
		return customerPersonalCodes;
	}

	@Override
	public String getUnencodedPassword() {
		return unencodedPassword;
	}

	@Override
	public boolean isAnonymous() {
		return anonymous;
	}

	@Override
	public boolean isCookied() {
		return cookied;
	}

	@Override
	public boolean isLoggedIn() {
		return loggedIn;
	}

	@Override
	public String getUtmSource() {
		return utmSource;
	}

	@Override
	public Map<String, Object> getTransientProperties() {
		return transientProperties;
	}

	@Override
	public Set<String> getCustomerSegments() {
		// The live set, which may be null after setCustomerSegments(null). addCustomerSegment
		// recreates it in that case.
		return customerSegments;
	}

	@Override
	public Set<String> getCustomerRanks() {
		// The live set, which may be null after setCustomerRanks(null).
		return customerRanks;
	}

	@Override
	public void setId(final Long id) {
		// Changing the id changes how equals compares this customer, and also changes the result
		// of the username check in setActiveUser.
		this.id = id;
	}
    
    public void setPreviewable(final PreviewStatus previewable) {
		this.previewable = previewable;
	}

	@Override
	public void setUsername(final String username) {
		// A new username changes hashCode, so update it only while the customer is not a key in a
		// hash-based collection.
		this.username = username;
	}

	@Override
	public void setPassword(final String password) {
		this.password = password;
	}

	@Override
	public void setEmailAddress(final String emailAddress) {
		this.emailAddress = emailAddress;
	}

	@Override
	public void setFirstName(final String firstName) {
		// The cached fullName is not cleared here, so getFullName keeps the old value until
		// setFullName(null) is called.
		this.firstName = firstName;
	}

	@Override
	public void setLastName(final String lastName) {
		// Like setFirstName, this leaves any cached full name in place.
		this.lastName = lastName;
	}

	@Override
	public void setPhoneNumber(final String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void setBirthDay(final String birthDay) {
		this.birthDay = birthDay;
	}

	@Override
	public void setGender(final String gender) {
		this.gender = gender;
	}

	@Override
	public void setExternalId(final String externalId) {
		this.externalId = externalId;
	}

	@Override
	public void setSite(final Site site) {
		this.site = site;
	}

	@Override
	public void setCreatedAt(final LocalDateTime createdAt) {
		// Creates the embedded holder when it is missing, so a creation time can always be
		// written.
		if (auditable == null) {
			auditable = new AuditableCreated();
		}
		auditable.setCreatedAt(createdAt);
	}

	@Override
	public void setAuditable(final AuditableCreated auditable) {
		// Replaces the whole holder. Passing null makes getCreatedAt return null until
		// setCreatedAt recreates it.
		this.auditable = auditable;
	}

	@Override
	public void setUpdatedAt(final LocalDateTime updatedAt) {
		this.updatedAt = updatedAt;
	}

	@Override
	public void setCustomerLocale(final Locale customerLocale) {
		this.customerLocale = customerLocale;
	}

	@Override
	public void setCustomerAttributes(final Map<String, CustomerAttribute> customerAttributes) {
		// Replaces the reference outright. A null map makes getCustomerAttributes hand out fresh
		// maps that are not stored.
		this.customerAttributes = customerAttributes;
	}

	@Override
	public void setLoginCount(final Integer loginCount) {
		this.loginCount = loginCount;
	}

	@Override
	public void setLastLoginDate(final LocalDateTime lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}
    
    @Override
	public void setDiscountable(final Boolean discountable) {
		// Null is accepted and reads back as true through getDiscountable.
		this.discountable = discountable;
	}

	@Override
	public void setCustomerAddresses(final List<CustomerAddress> customerAddresses) {
		this.customerAddresses = customerAddresses;
	}

	@Override
	public void setCustomerPhones(final List<CustomerPhone> customerPhones) {
		this.customerPhones = customerPhones;
	}

	@Override
	public void setCustomerPayments(final List<CustomerPayment> customerPayments) {
		this.customerPayments = customerPayments;
	}

	@Override
	public void setTaxExemptionCode(final String taxExemptionCode) {
		this.taxExemptionCode = taxExemptionCode;
	}

	@Override
	public void setCustomerAgreements(final Map<String, CustomerAgreement> customerAgreements) {
		this.customerAgreements = customerAgreements;
	}

	@Override
	public void setCustomerReceiveAgreements(final Map<String, CustomerReceiveAgreement> customerReceiveAgreements) {
		this.customerReceiveAgreements = customerReceiveAgreements;
	}

	@Override
	public void setLastAggregatedAt(final LocalDateTime lastAggregatedAt) {
		this.lastAggregatedAt = lastAggregatedAt;
	}

	@Override
	public void setAccumulatedOrderCount(final Integer accumulatedOrderCount) {
		this.accumulatedOrderCount = accumulatedOrderCount;
	}

	@Override
	public void setAccumulatedOrderVersionCode(final String accumulatedOrderVersionCode) {
		this.accumulatedOrderVersionCode = accumulatedOrderVersionCode;
	}

	@Override
	public void setAccumulatedOrders(final Map<String, AccumulatedOrder> accumulatedOrders) {
		this.accumulatedOrders = accumulatedOrders;
	}

	@Override
	public void setAccumulatedOrderConfirmCount(final Integer accumulatedOrderConfirmCount) {
		this.accumulatedOrderConfirmCount = accumulatedOrderConfirmCount;
	}

	@Override
	public void setAccumulatedOrderConfirms(final Map<String, AccumulatedOrderConfirm> accumulatedOrderConfirms) {
		this.accumulatedOrderConfirms = accumulatedOrderConfirms;
	}

	@Override
	public void setCustomerLogins(final List<CustomerLogin> customerLogins) {
		// The new list should keep the comparator's order, because callers read its first element.
		this.customerLogins = customerLogins;
	}

	@Override
	public void setCustomerLoginTraces(final List<CustomerLoginTrace> customerLoginTraces) {
		this.customerLoginTraces = customerLoginTraces;
	}

	@Override
	public void setCustomerPersonalCodes(final List<CustomerPersonalCode> customerPersonalCodes) { this.customerPersonalCodes = customerPersonalCodes; }

	@Override
	public void setUnencodedPassword(final String unencodedPassword) {
		this.unencodedPassword = unencodedPassword;
	}

	// Overrides the cached full name. Null makes the next getFullName call rebuild it from the
	// first and last names.
	public void setFullName(final String fullName) {
		this.fullName = fullName;
	}

	// The value is replaced by the next isActiveUser call, which recomputes it from the customer's
	// fields.
	public void setActiveUser(final boolean activeUser) {
		this.activeUser = activeUser;
	}

	@Override
	public void setCurrentDevice(final DeviceType currentDevice) {
		this.currentDevice = currentDevice;
	}
    
	@Override
	public void setUtmSource(final String utmSource) {
		this.utmSource = utmSource;
	}

	public void setTransientProperties(final Map<String, Object> transientProperties) {
		// Replaces the request-scoped map. A null here is returned as is by
		// getTransientProperties.
		this.transientProperties = transientProperties;
	}

	@Override
	public void setCustomerSegments(final Set<String> customerSegments) {

		// Stores the given set by reference. Null is allowed, and addCustomerSegment recreates an
		// empty set on the next add.
		this.customerSegments = customerSegments;
	}

	@Override
	public void setCustomerRanks(final Set<String> customerRanks) {
		// Stores the given set by reference. Null is allowed, and addCustomerRank recreates an
		// empty set on the next add.
		this.customerRanks = customerRanks;
	}

	//endregion
}
