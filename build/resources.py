#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the support-library AARs, pins every resource
id of res/ to the value the app's R.java gives it (generated public.xml), runs Debian's aapt to make
target/resources.ap_ and the library R classes, and writes Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
main = os.path.join(base, 'src', 'main')
target = sys.argv[1] if len(sys.argv) > 1 else os.path.join(base, 'target')
classes = os.path.join(target, 'classes')
manifest = os.path.join(main, 'AndroidManifest.xml')
res = os.path.join(main, 'res')
framework = '/usr/share/android-framework-res/framework-res.apk'

# 1. AARs: classes into target/classes, res and manifest package kept for aapt.
lib_res, lib_packages = [], []
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    out = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
    if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
        lib_res.append(os.path.join(out, 'res'))
    package = ET.parse(os.path.join(out, 'AndroidManifest.xml')).getroot().get('package')
    if package and package not in lib_packages:
        lib_packages.append(package)

# 2. What R.java gives, type by type.
r_ids = {}
r_java = open(os.path.join(base, 'src/main/java/com/garrofen/yyqg/R.java'), encoding='utf-8').read()
for block in re.finditer(r'class (\w+) \{(.*?)\n\t\}', r_java, re.S):
    for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)', block.group(2)):
        r_ids.setdefault(block.group(1), {})[name] = value

# 3. What res/ holds.
held = {}
for path in glob.glob(os.path.join(res, '*', '*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    if folder != 'values':
        held.setdefault(folder, set()).add(os.path.basename(path).split('.')[0])
        continue
    for item in ET.parse(path).getroot():
        kind = item.get('type') if item.tag == 'item' else item.tag
        kind = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(kind, kind)
        if kind:
            held.setdefault(kind, set()).add(item.get('name').replace('.', '_'))
        if item.tag == 'declare-styleable':
            for attr in item.findall('attr'):
                if attr.get('format') or len(attr):
                    held.setdefault('attr', set()).add(attr.get('name'))

gen_res = os.path.join(target, 'res-public')
shutil.rmtree(gen_res, ignore_errors=True)
os.makedirs(os.path.join(gen_res, 'values'))
style_names = {n.replace('.', '_'): n for n in held.get('style', ())}
with open(os.path.join(gen_res, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(r_ids.get('id', {})):
        if name not in held.get('id', ()):
            f.write('  <item type="id" name="%s"/>\n' % name)
    f.write('</resources>\n')
with open(os.path.join(gen_res, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, names in sorted(r_ids.items()):
        for name, value in sorted(names.items()):
            if kind == 'id' or name in held.get(kind, ()):
                f.write('  <public type="%s" name="%s" id="%s"/>\n'
                        % (kind, style_names.get(name, name) if kind == 'style' else name, value))
    f.write('</resources>\n')

# 4. aapt.
gen = os.path.join(target, 'gen')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', res, '-S', gen_res]
for folder in lib_res:
    command += ['-S', folder]
if os.path.isdir(os.path.join(main, 'assets')):
    command += ['-A', os.path.join(main, 'assets')]
command += ['-I', framework, '-F', os.path.join(target, 'resources.ap_'), '-J', gen]
if lib_packages:
    command += ['--extra-packages', ':'.join(lib_packages)]
if subprocess.call(command) != 0:
    sys.exit(1)
os.remove(os.path.join(gen, 'com', 'garrofen', 'yyqg', 'R.java'))  # the app's R is its own R.java

# 5. Robolectric reads the binary resources.
config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_custom_package=com.garrofen.yyqg\n')
