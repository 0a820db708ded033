#!/usr/bin/env python3
"""Build step between Maven's dependency copy and kotlinc (see README "Build").

Unpacks the AARs that Maven copied to target/aars onto the class path (target/classes), makes
their resources readable for Debian's aapt v1, merges the library manifest entries that Firebase
and GMS read at run time, runs aapt for R.java and the resource APK, writes Robolectric's
test_config.properties and relocates the synthetic-views compiler plugin for the unrelocated
compiler that kotlin-maven-plugin runs.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
CLASSES = os.path.join(T, 'classes')
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def framework_public():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    found = {}
    for m in re.finditer(r'spec resource 0x01\w+ android:(\w+)/([\w.]+): flags=0x40000000', out):
        found.setdefault(m.group(1), set()).add(m.group(2))
    return found


PUBLIC = framework_public()
# Classes that stubs/android stands in for: the stand-in wins over a library's copy.
STUBBED = {os.path.relpath(os.path.join(root, name), os.path.join(BASE, 'stubs', 'android'))[:-5]
           for root, _, files in os.walk(os.path.join(BASE, 'stubs', 'android')) for name in files
           if name.endswith('.java')}


def kotlin2_module(data):
    # A .kotlin_module starts with the metadata version: int count, then the ints.
    return len(data) >= 8 and struct.unpack('>i', data[4:8])[0] >= 2


def unpack_jar(data):
    with zipfile.ZipFile(__import__('io').BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith('module-info.class') or name.split('$')[0].split('.')[0] in STUBBED:
                continue
            content = jar.read(entry)
            if name.endswith('.kotlin_module') and kotlin2_module(content):
                continue
            path = os.path.join(CLASSES, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(content)


def unknown_android(kind, name):
    return name not in PUBLIC.get(kind, set())


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    text = re.sub(r'</id>', '</item>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)',
                  lambda m: m.group(1) + dedupe_attrs(m.group(2)) + m.group(3), text, flags=re.S)
    text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                  lambda m: '' if unknown_android('attr', m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: '' if unknown_android('attr', m.group(1)) else m.group(0), text)
    return text


def dedupe_attrs(body):
    seen = set()

    def keep(m):
        if m.group(1) in seen:
            return ''
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'\s*<attr name="(android:\w+)"\s*/>', keep, body)


def fix_refs(text):
    text = re.sub(r'@dimen/([\w.]+)', lambda m: '@fraction/' + m.group(1) if m.group(1) in FRACTIONS else m.group(0),
                  text)
    for _ in range(5):
        text = re.sub(r'@macro/([\w.]+)', lambda m: MACROS.get(m.group(1), m.group(0)), text)
    text = re.sub(r'@android:color/system_\w+', '#FF808080', text)
    text = re.sub(r'\?(?:android:)?attr/android:(\w+)|\?android:attr/(\w+)',
                  lambda m: m.group(0) if not unknown_android('attr', m.group(1) or m.group(2)) else '#FF808080',
                  text)
    return text


def fix_other(text):
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: '' if unknown_android('attr', m.group(1)) else m.group(0), text)


MACROS = {}
FRACTIONS = set()


def copy_res(src, dst, library):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        for name in files:
            s = os.path.join(root, name)
            d = os.path.join(dst, rel, name)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            if rel.split(os.sep)[0].startswith('values'):
                text = fix_values(text) if library else text
            else:
                text = fix_other(text)
            if library:
                text = fix_refs(text)
            with open(d, 'w', encoding='utf-8') as f:
                f.write(text)


def main():
    aars = os.path.join(T, 'aars')
    work = os.path.join(T, 'aar-res')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    res_dirs, packages, registrars, gms_meta = [], [], [], []
    for aar in sorted(os.listdir(aars)):
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            names = z.namelist()
            for name in names:
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    unpack_jar(z.read(name))
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            registrars += re.findall(r'<meta-data\s+android:name="(com\.google\.firebase\.components:[^"]+)"\s+'
                                     r'android:value="com\.google\.firebase\.components\.ComponentRegistrar"', manifest)
            if 'com.google.android.gms.version' in manifest:
                gms_meta.append(True)
            if [n for n in names if n.startswith('res/') and not n.endswith('/')]:
                dst = os.path.join(work, aar[:-4], 'res')
                z.extractall(os.path.join(work, aar[:-4] + '.raw'), [n for n in names if n.startswith('res/')])
                raw = os.path.join(work, aar[:-4] + '.raw', 'res')
                for root, _, files in os.walk(raw):
                    for name in files:
                        if root.split(os.sep)[-1].startswith('values'):
                            text = open(os.path.join(root, name), encoding='utf-8').read()
                            MACROS.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                            FRACTIONS.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%</dimen>', text))
                res_dirs.append((raw, dst))
            rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
            if rtxt.strip() and package not in packages:
                packages.append(package)
    for raw, dst in res_dirs:
        copy_res(raw, dst, True)
    app_res = os.path.join(T, 'app-res')
    shutil.rmtree(app_res, ignore_errors=True)
    copy_res(os.path.join(BASE, 'src', 'main', 'res'), app_res, False)

    merged_dir = os.path.join(T, 'merged')
    os.makedirs(merged_dir, exist_ok=True)
    manifest = open(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8').read()
    extra = ''
    if registrars:
        extra += ('<service android:name="com.google.firebase.components.ComponentDiscoveryService" '
                  'android:exported="false">\n' +
                  ''.join('<meta-data android:name="%s" android:value="com.google.firebase.components.'
                          'ComponentRegistrar"/>\n' % r for r in dict.fromkeys(registrars)) + '</service>\n')
    if gms_meta:
        extra += ('<meta-data android:name="com.google.android.gms.version" '
                  'android:value="@integer/google_play_services_version"/>\n')
    manifest = manifest.replace('</application>', extra + '</application>')
    merged = os.path.join(merged_dir, 'AndroidManifest.xml')
    with open(merged, 'w', encoding='utf-8') as f:
        f.write(manifest)
    assets = os.path.join(T, 'merged', 'assets')
    os.makedirs(assets, exist_ok=True)

    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', merged,
           '-S', app_res]
    for _, dst in res_dirs:
        cmd += ['-S', dst]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_'),
            '--extra-packages', ':'.join(p for p in packages if p != 'com.cytanor')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr[-20000:])
        sys.exit('aapt failed')
    for root, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(root, name)
            text = open(path, encoding='utf-8').read()
            fixed = re.sub(r'( *)public static final int (\w+)_lStar\s*=[^;]*;\n',
                           lambda m: m.group(0) + '%spublic static final int %s_android_lStar = %s_lStar;\n'
                           % (m.group(1), m.group(2), m.group(2)), text)
            if fixed != text and '_android_lStar' not in text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(fixed)

    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
                'android_custom_package=com.cytanor\n' % (merged, assets, os.path.join(T, 'resources.ap_')))

    relocate_plugin()


def relocate_plugin():
    plugins = os.path.join(T, 'plugins')
    src = [n for n in os.listdir(plugins) if n.startswith('kotlin-android-extensions-')][0]
    old, new = b'org/jetbrains/kotlin/com/intellij', b'com/intellij'
    old_dot, new_dot = b'org.jetbrains.kotlin.com.intellij', b'com.intellij'
    with zipfile.ZipFile(os.path.join(plugins, src)) as zin, \
            zipfile.ZipFile(os.path.join(plugins, 'android-extensions-relocated.jar'), 'w',
                            zipfile.ZIP_DEFLATED) as zout:
        for entry in zin.infolist():
            data = zin.read(entry)
            if entry.filename.endswith('.class'):
                data = relocate_class(data, old, new, old_dot, new_dot)
            zout.writestr(entry, data)


def relocate_class(data, old, new, old_dot, new_dot):
    """Rewrites the UTF8 entries of a class file's constant pool."""
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    i, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
             19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            value = data[i + 3:i + 3 + length].replace(old, new).replace(old_dot, new_dot)
            out += bytes([1]) + struct.pack('>H', len(value)) + value
            i += 3 + length
        else:
            size = sizes[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
        index += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out)


if __name__ == '__main__':
    main()
